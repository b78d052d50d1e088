/*
 * Handles taps on a software row's status icon or inner row. It reads the AppInfo from the view's
 * tag and logs an analytics event when an update is offered and the download record has kind 8. It
 * then hands the click to the adapter's DownloadButtonController. When an update is offered but no
 * download record exists yet, the package is first removed through CenterController.
 */
package com.jalvedex.gamecenter.ui.adapter;

import android.view.View;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.controller.DownloadFacade;
import com.jalvedex.gamecenter.controller.DownloadManager;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.data.DownloadInfo;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

import java.util.HashMap;

/**
 * description: 下载按钮监听器
 */
final class DownloadButtonListener implements View.OnClickListener {

    private SoftwareListAdapter adapter;

    DownloadButtonListener(SoftwareListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        AppInfo software = (AppInfo) v.getTag();
        // A view without an AppInfo tag, or an app with no URL, is ignored, because the download
        // record is looked up by URL.
        if (software == null || software.url == null) return;
        DownloadInfo task = DownloadManager.getInstance().downloadStore.getDownloadInfo(software.url);

        if (task != null 
                && software.packageName != null
                && AppUtils2.isUpdateAvailable(software.packageName, software.versionCode) 
                && task.kind == 8) {
            // The card_index tag must hold the position; SoftwareListAdapter.getView sets it on
            // both the status icon and the inner row.
            int index = (Integer) v.getTag(R.id.card_index);
            HashMap map = new HashMap();
            // The event label joins the position and the name; for example, index 3 and name Chess
            // give 3Chess.
            map.put(AnalyticsHelper.KEY_LIST_DOWNLOAD, index
                    + software.appName);

            AnalyticsHelper.trackEvent(adapter.activity, AnalyticsHelper.EVENT_GAME_LIST,
                    index + software.appName, map);
        }
        if (adapter.downloadManager != null) {
            if (task == null && software.packageName != null
                    && AppUtils2.isUpdateAvailable(software.packageName, software.versionCode))
                CenterController.getInstance().removeRemoteApp(software.packageName);
            // Runs for every tagged click while the controller exists, whether or not the
            // analytics branch fired.
            adapter.downloadManager.onViewClick(v, software);
        }
    }
}
