/*
 * Records an analytics event when an app's button in a category list is clicked, labelled with its
 * list position and app name under the activity's title. If the app has a package name that
 * AppUtils2 reports as recorded, an open click is logged. Otherwise a download click is logged,
 * but only when the download store holds no entry for the app's url.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.controller.DownloadManager;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

import java.util.HashMap;

final class CategoryClickListener implements View.OnClickListener {

	private CategoryRecommondActivity activity;

	CategoryClickListener(CategoryRecommondActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only records analytics. The view must carry an AppInfo tag and an Integer under
	 * R.id.tag_position (2131230732), or the cast or unboxing fails.
	 */
	@Override
	public final void onClick(View v) {
		final HashMap<String, String> map = new HashMap<String, String>();
		final AppInfo info = (AppInfo) v.getTag();
		int pos = (Integer) v.getTag(2131230732);
		// The label concatenates an int with a string, so position 3 with name "Chess" is reported
		// as "3Chess".
		if(info.packageName!=null && AppUtils2.isAppRecorded(info.packageName)){
			map.put(AnalyticsHelper.KEY_OPEN_CLICK, pos+info.name);
			AnalyticsHelper.trackEvent(activity.mContext, activity.mTitle, pos+info.name, map);
		}
		else{
			String taskKey = info.url;
			if(DownloadManager.getInstance().downloadStore.getDownloadInfo(taskKey) == null) {
				map.put(AnalyticsHelper.KEY_DOWNLOAD_CLICK, pos+info.name);
				AnalyticsHelper.trackEvent(activity.mContext, activity.mTitle, pos+info.name, map);
			}
		}
	}
}
