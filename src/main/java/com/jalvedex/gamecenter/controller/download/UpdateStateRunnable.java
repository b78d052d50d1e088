/*
 * Deferred task posted by DownloadTaskManager.setState. It holds the record itself, so the fields
 * it has when run are the ones saved.
 */
package com.jalvedex.gamecenter.controller.download;

import com.jalvedex.gamecenter.controller.db.DatabaseManager;
import com.jalvedex.gamecenter.data.DownloadInfo;

final class UpdateStateRunnable implements Runnable {
    private DownloadInfo info;

    UpdateStateRunnable(DownloadTaskManager taskManager, DownloadInfo info) {
        this.info = info;
    }

    public final void run() {
        DatabaseManager.getInstance().saveDownloadInfo(this.info);
    }
}
