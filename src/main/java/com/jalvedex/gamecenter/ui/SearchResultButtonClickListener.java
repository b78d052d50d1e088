/*
 * Logs analytics when a search result's button is tapped, using the AppInfo and position stored as
 * tags on the button. An app that AppUtils2.isAppRecorded accepts is logged under INSTALLED_KEY.
 * An app with no entry in the download store is logged under NOT_INSTALLED_KEY. An app that
 * already has a download entry logs nothing. In both logged cases the label is the position
 * followed by the app name.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.controller.DownloadManager;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

import java.util.HashMap;

final class SearchResultButtonClickListener implements android.view.View.OnClickListener {
	
	private SearchResultActivity activity;
	
	SearchResultButtonClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		HashMap<String, String> map = new HashMap<String, String>();
		AppInfo app = (AppInfo) v.getTag();
		int position = (Integer)v.getTag(2131230732);
		
		if(app.packageName != null && AppUtils2.isAppRecorded(app.packageName)) {
			map.put(AnalyticsHelper.INSTALLED_KEY, position + app.name); // 已安装
			AnalyticsHelper.trackEvent(activity.mContext, AnalyticsHelper.RESULT_ITEM, position + app.name, map);
		} else {
			String key = app.url;
			// The download store is looked up by the app's url.
			if(DownloadManager.getInstance().downloadStore.getDownloadInfo(key) == null) {
				map.put(AnalyticsHelper.NOT_INSTALLED_KEY, position + app.name); // 未下载　未安装
				AnalyticsHelper.trackEvent(activity.mContext, AnalyticsHelper.RESULT_ITEM, position + app.name, map);
			}
		}
	}
}
