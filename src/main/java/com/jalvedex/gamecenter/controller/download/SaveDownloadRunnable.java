/*
 * Deferred task that writes one DownloadInfo to the database through
 * DatabaseManager.saveDownloadInfo when run; DownloadTaskManager.save posts it.
 */
package com.jalvedex.gamecenter.controller.download;

import com.jalvedex.gamecenter.controller.db.DatabaseManager;
import com.jalvedex.gamecenter.data.DownloadInfo;

final class SaveDownloadRunnable implements Runnable {
    private DownloadInfo info;

    SaveDownloadRunnable(DownloadTaskManager taskManager, DownloadInfo info) {
        this.info = info;
    }

    public final void run() {
        DatabaseManager.getInstance().saveDownloadInfo(this.info);
    }
}
