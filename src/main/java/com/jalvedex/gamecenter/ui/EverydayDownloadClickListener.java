/*
 * Handles taps on the daily pick in TabAct0. An app already recorded as installed is launched;
 * otherwise the tap goes to the activity's download helper. Each path sends an EVENT_APP_CLICK
 * analytics event, but the download path sends it only when no download is recorded for the pick's
 * URL.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;

import com.jalvedex.gamecenter.controller.DownloadManager;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.globalutils.AppUtils;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

import java.util.HashMap;

/**
 * @Class EverydayDownloadClickListener
 * @Description 每日精选游戏点击事件监听器
 */
final class EverydayDownloadClickListener implements View.OnClickListener {

    /**
     * The activity's pick, context and download helper are read on every click, so their current
     * values are used rather than those at construction.
     */
    private TabAct0 activity = null;

    /**
     * @param tabAct0 依赖注入
     */
    EverydayDownloadClickListener(TabAct0 tabAct0) {
        this.activity = tabAct0;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View view) {
        // Nothing to act on until the daily pick has been loaded into the activity.
        if (activity.mEverydayInfo == null) {
            return;
        }

        AppInfo everyday = activity.mEverydayInfo;
        // The numeric id as text, used as the event label and as the value of the installed-id or
        // download-id parameter.
        String appId = String.valueOf(everyday.appId);
        // An app already recorded as installed is launched instead of downloaded, and the click is
        // tracked under the installed id first.
        if (everyday.packageName != null
                && AppUtils2.isAppRecorded(everyday.packageName)) {
            HashMap<String, String> map2 = new HashMap<String, String>();
            map2.put(AnalyticsHelper.PARAM_INSTALLED_ID, appId);
            AnalyticsHelper.trackEvent(activity.mContext,
                    AnalyticsHelper.EVENT_APP_CLICK, appId, map2);
            // Returns without touching the download helper, so an installed pick is never
            // downloaded from here.
            AppUtils.launchApp(everyday.packageName, activity.mContext);
            return;
        }

        if (activity.mDownloadUIHelper != null) {
            String downloadUrl = everyday.url;
            // The click counts as a download only when no download record exists for this URL, so
            // clicks on a download already started are not counted again.
            if (DownloadManager.getInstance().downloadStore.getDownloadInfo(downloadUrl) == null) {
                HashMap<String, String> map2 = new HashMap<String, String>();
                map2.put(AnalyticsHelper.PARAM_DOWNLOAD_ID, appId);
                AnalyticsHelper.trackEvent(activity.mContext,
                        AnalyticsHelper.EVENT_APP_CLICK, appId, map2);
            }
            // The UI helper handles every non-installed click; without a helper the click does
            // nothing.
            activity.mDownloadUIHelper.onViewClick(view, everyday);
        }
    }
}
