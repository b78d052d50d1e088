/*
 * Handles the download button on the detail screen using the AppListData stored as the view's tag.
 * An app that AppUtils2.isAppRecorded accepts is launched; otherwise the view and app go to
 * mDownloadUIHelper.onViewClick. A null tag or a tag without a url does nothing.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;

import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.controller.net.data.AppListData;
import com.jalvedex.gamecenter.globalutils.AppUtils;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

final class SoftwareDetailDownloadClickListener implements android.view.View.OnClickListener {
	private SoftwareDetailActivity activity;
	
	SoftwareDetailDownloadClickListener(SoftwareDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public final void onClick(View v)
    {
        AppListData app = (AppListData)v.getTag();
        if(app != null && app.url != null) {
            if(app.packageName != null && AppUtils2.isAppRecorded(app.packageName)) {
                //已经安装了app则直需要启动这个app
                AppUtils.launchApp(app.packageName, activity.mContext);
            } else {
                //开始下载app
                if(activity.mDownloadUIHelper != null) {
                    AppLog.logError(SoftwareDetailActivity.TAG, "software.downloadUri="+app.url);
                    // When mDownloadUIHelper is null, the click does nothing for apps that are not
                    // recorded.
                    activity.mDownloadUIHelper.onViewClick(v, app);
                }
            }
        }
    }

}
