/*
 * Deferred task posted by DownloadTaskManager.setStateByKey that saves a record after its kind
 * changed, with the same saveDownloadInfo call as the other save tasks.
 */
package com.jalvedex.gamecenter.controller.download;

import com.jalvedex.gamecenter.controller.db.DatabaseManager;
import com.jalvedex.gamecenter.data.DownloadInfo;

final class UpdateStateByKeyRunnable implements Runnable {
    private DownloadInfo info;

    UpdateStateByKeyRunnable(DownloadTaskManager taskManager, DownloadInfo info) {
        this.info = info;
    }

    public final void run() {
        DatabaseManager.getInstance().saveDownloadInfo(this.info);
    }
}
