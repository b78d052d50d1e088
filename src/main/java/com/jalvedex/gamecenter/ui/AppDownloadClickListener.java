/*
 * Records an analytics event when a download button in one of TabAct2's three game lists is
 * tapped; it starts no download itself. The button carries its AppInfo and list position as view
 * tags, and the activity's mLastAppTabIndex picks the event name for the hot, latest or good list.
 * An app that AppUtils2 reports as recorded is logged under the installed key. Otherwise the tap
 * is logged under the download key, but only when DownloadManager's store has no entry for the
 * app's URL yet.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.controller.DownloadManager;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

import java.util.HashMap;

final class AppDownloadClickListener implements View.OnClickListener {
    /**
     * Supplies the current tab index and the context used for tracking; set once by the
     * constructor.
     */
    private TabAct2 activity = null;

    /**
     * @param tabAct2
     *            依赖注入
     */
    AppDownloadClickListener(TabAct2 tabAct2) {
        this.activity = tabAct2;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View view) {
        // Gets exactly one entry, whose key tells an installed app from a new download; the same
        // text is also passed as the event label.
        HashMap<String, String> map2 = new HashMap<String, String>();
        // The default tag must hold the AppInfo and the R.id.tag_position tag an Integer; a missing
        // position tag throws on unboxing.
        AppInfo logInfo = (AppInfo) view.getTag();
        // The position becomes text so it can be put in front of the appId, e.g. position 3 and
        // appId 57 give "357".
        String position = "" + (int) (Integer) view.getTag(2131230732);
        // Any tab index other than the three list constants falls to default and records nothing.
        switch (activity.mLastAppTabIndex) {
            case TabAct2.GAMEHOT_TOP_TAB:

                // The null check comes first so isAppRecorded is only asked about a real package
                // name.
                if (logInfo.packageName != null
                        && AppUtils2.isAppRecorded(logInfo.packageName)) {
                    map2.put(AnalyticsHelper.PARAM_INSTALLED_ID, position
                            + logInfo.appId);
                    AnalyticsHelper.trackEvent(activity.mContext,
                            AnalyticsHelper.EVENT_HOT_LIST, position + logInfo.appId, map2);
                } else {
                    String downloadUrl = logInfo.url;
                    // A URL already in the download store adds no event, so repeated taps after
                    // the first record nothing.
                    if (DownloadManager.getInstance().downloadStore.getDownloadInfo(
                            downloadUrl) == null) {
                        map2.put(AnalyticsHelper.PARAM_DOWNLOAD_ID, position
                                + logInfo.appId);
                        AnalyticsHelper.trackEvent(activity.mContext,
                                AnalyticsHelper.EVENT_HOT_LIST, position + logInfo.appId, map2);
                    }
                }
                break;
            case TabAct2.GAMELATEST_TOP_TAB:
                if (logInfo.packageName != null
                        && AppUtils2.isAppRecorded(logInfo.packageName)) {
                    map2.put(AnalyticsHelper.PARAM_INSTALLED_ID, position
                            + logInfo.appId);
                    AnalyticsHelper.trackEvent(activity.mContext,
                            AnalyticsHelper.EVENT_LATEST_LIST, position + logInfo.appId, map2);
                } else {
                    String downloadUrl = logInfo.url;
                    if (DownloadManager.getInstance().downloadStore.getDownloadInfo(
                            downloadUrl) == null) {
                        map2.put(AnalyticsHelper.PARAM_DOWNLOAD_ID, position
                                + logInfo.appId);
                        AnalyticsHelper.trackEvent(activity.mContext,
                                AnalyticsHelper.EVENT_LATEST_LIST, position + logInfo.appId, map2);
                    }
                }
                break;
            case TabAct2.GAMEGOOD_TOP_TAB:
                if (logInfo.packageName != null
                        && AppUtils2.isAppRecorded(logInfo.packageName)) {
                    map2.put(AnalyticsHelper.PARAM_INSTALLED_ID, position
                            + logInfo.appId);
                    AnalyticsHelper.trackEvent(activity.mContext,
                            AnalyticsHelper.EVENT_GOOD_LIST, position + logInfo.appId, map2);
                } else {
                    String downloadUrl = logInfo.url;
                    if (DownloadManager.getInstance().downloadStore.getDownloadInfo(
                            downloadUrl) == null) {
                        map2.put(AnalyticsHelper.PARAM_DOWNLOAD_ID, position
                                + logInfo.appId);
                        AnalyticsHelper.trackEvent(activity.mContext,
                                AnalyticsHelper.EVENT_GOOD_LIST, position + logInfo.appId, map2);
                    }
                }
                break;
            default:
                break;
        }
    }
}
