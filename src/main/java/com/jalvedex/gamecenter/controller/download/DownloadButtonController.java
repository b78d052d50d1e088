/*
 * Decides what a download button press does for one app and reports it to an optional
 * DownloadListener. onViewClick looks up the download record, then launches the app, starts,
 * pauses, restarts or installs the download through CenterController's DownloadFacade and
 * AppUtils, or shows a toast. register and unregister add and remove a DownloadCallbackHandler
 * with the facade, so that state and progress messages reach the same listener. release clears the
 * handler, listener and activity, so unregister has to come before release.
 */
package com.jalvedex.gamecenter.controller.download;

import android.os.Handler;
import android.view.View;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.controller.DownloadFacade;
import com.jalvedex.gamecenter.controller.DownloadManager;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.data.DownloadInfo;
import com.jalvedex.gamecenter.globalutils.AppUtils;
import com.jalvedex.gamecenter.globalutils.AppUtils2;
import com.jalvedex.gamecenter.ui.TActivity;

public class DownloadButtonController {
    private static final String TAG = DownloadButtonController.class.getSimpleName();
    /**
     * DownloadCallbackHandler reads this field directly and drops messages while it is null or
     * finishing.
     */
    TActivity activity = null;
    private Handler handler;
    DownloadListener listener = null;

    public DownloadButtonController(TActivity activity) {
        handler = new DownloadCallbackHandler(this);
        new DownloadClickListener(this);
        this.activity = activity;
    }

    public final void register() {
        CenterController.downloadFacade.addDownloadListener(handler);
    }
    public final void onViewClick(View view, AppInfo appInfo) {
        if (appInfo != null) {
            DownloadFacade downloadFacade = CenterController.downloadFacade;
            String url = appInfo.url;
            DownloadManager downloadManager = DownloadManager.getInstance();
            // The app's url is used as the lookup key. No match leaves downloadInfo null, which
            // leads to a fresh download below unless the app is launched first.
            DownloadInfo downloadInfo = downloadManager.downloadStore.getByPackage(url);
            //判断是否已经安装，没有更新
            if (appInfo.packageName != null && AppUtils2.isAppRecorded(appInfo.packageName) && !AppUtils2.isUpdateAvailable(appInfo.packageName, appInfo.versionCode)) {
                AppUtils.launchApp(appInfo.packageName, activity);
                return;
            }

            //判断是否已安装，有更新，没有下载任务
            if ((downloadInfo == null && appInfo.packageName != null && AppUtils2.isUpdateAvailable(appInfo.packageName, appInfo.versionCode))) {
                downloadFacade.startDownload(appInfo);
                return;
            }
            //判断是否已安装，有更新，任务状态为8
            if ((downloadInfo != null && appInfo.packageName != null
                    && AppUtils2.isUpdateAvailable(appInfo.packageName, appInfo.versionCode) && downloadInfo.kind == 8)) {
                downloadFacade.restartDownload(appInfo);
                return;
            }
            if (downloadInfo != null) {
                AppLog.logInfo(TAG, "onViewClick, state:" + downloadInfo.kind);
                switch(downloadInfo.kind) {
                    case 1:
                    case 2:
                        // Pausing is keyed by the record's appName, not by the url used for the
                        // lookup.
                        CenterController.downloadFacade.pauseDownload(downloadInfo.appName);
                        if (listener != null) {
                            listener.onPause();
                        }
                        break;
                    case 3:
                        downloadFacade.startDownload(appInfo);
                        if (listener != null) {
                            listener.onStart();
                        }
                        break;
                    case 6:
                        // onRetry is reported only when installApk returns true.
                        if (AppUtils.installApk(downloadInfo)) {
                            if (listener != null) {
                                listener.onRetry();
                            }
                        }
                        break;
                    case 7:
                    case 11:
                    case 999:
                        downloadFacade.restartDownload(appInfo);
                        if (listener != null) {
                            listener.onStart();
                        }
                        break;

                    case 8:
                        AppUtils.launchApp(appInfo.packageName, activity);
                        if (listener != null) {
                            listener.onInstalled();
                        }
                        break;

                    case 9:
                        // No toast is shown when no activity is current.
                        if (AppUtils.currentActivity != null) {
                            AppUtils.currentActivity.showToastShort(CenterApp.getAppResources().getString(R.string.s_global_btn_install_alert));
                        }
                        break;

                    case 10:
                        break;
                    default:
                        downloadFacade.startDownload(appInfo);
                        if (listener != null) {
                            listener.onStart();
                        }
                        break;
                }
            } else {
                // This path is reached with no record when the package name is null, or when the
                // app is neither recorded as installed nor has an update.
                downloadFacade.startDownload(appInfo);
                if (listener != null) {
                    listener.onStart();
                }
            }
        }
    }

    /**
     * Only one listener is held: a later call replaces the earlier one, and null turns the
     * callbacks off.
     */
    public final void setCallback(DownloadListener listener) {
     this.listener = listener;
    }

    public final void unregister() {
        CenterController.downloadFacade.removeDownloadListener(handler);
    }

    /**
     * After this, unregister passes a null handler, and DownloadCallbackHandler ignores every
     * message because activity is null.
     */
    public final void release() {
       handler = null;
      listener = null;
      activity = null;
    }
}
