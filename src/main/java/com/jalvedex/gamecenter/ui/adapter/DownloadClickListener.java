/*
 * Handles taps on a SoftwareListAdapter2 action button. It reads the AppInfo from the button's
 * plain tag and the row index from its R.id.position tag, both set in getItemView. A package that
 * AppUtils2 reports as recorded is launched; otherwise the tap goes to the adapter's download
 * controller. Both branches log an analytics event before acting, but the download branch logs
 * only for a URL not yet in the download store.
 */
package com.jalvedex.gamecenter.ui.adapter;

import android.view.View;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.controller.DownloadFacade;
import com.jalvedex.gamecenter.controller.DownloadManager;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.globalutils.AppUtils;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

import java.util.HashMap;

final class DownloadClickListener implements View.OnClickListener{
    private SoftwareListAdapter2	 adapter;

	DownloadClickListener(SoftwareListAdapter2 adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		final AppInfo itemInfo = (AppInfo)v.getTag();
        if(null != itemInfo) { 
        	int position = (Integer)v.getTag(R.id.position);
            if(null != itemInfo.packageName && AppUtils2.isAppRecorded(itemInfo.packageName)) {
        		HashMap<String, String> map = new HashMap<String ,String>();
        		// The event value is the position joined to the name as text, so position 3 and
        		// name "Chess" give "3Chess".
        		map.put(AnalyticsHelper.KEY_OPEN_POSITION, position + itemInfo.name);
        		AnalyticsHelper.trackEvent(adapter.activity, AnalyticsHelper.EVENT_SOFTWARE_ITEM, position + itemInfo.name, map);
                AppUtils.launchApp(itemInfo.packageName, adapter.activity);
            }
            else if(null != adapter.downloadController) {
                final String downloadId = itemInfo.url;
                if(DownloadManager.getInstance().downloadStore.getDownloadInfo(downloadId) == null) {
            		HashMap<String, String> map = new HashMap<String ,String>();
            		map.put(AnalyticsHelper.KEY_DOWNLOAD_POSITION, position + itemInfo.name);
            		AnalyticsHelper.trackEvent(adapter.activity, AnalyticsHelper.EVENT_SOFTWARE_ITEM, position + itemInfo.name, map);
                }

        		// The controller receives every tap in this branch, whether or not an event was
        		// logged above.
        		adapter.downloadController.onViewClick(v, itemInfo);
            }
        }
    }
}
