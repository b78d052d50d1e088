/*
 * Deferred task that removes one package's download record through DatabaseManager when run;
 * DownloadTaskManager.remove posts it.
 */
package com.jalvedex.gamecenter.controller.download;

import com.jalvedex.gamecenter.controller.db.DatabaseManager;

final class DeleteDownloadRunnable implements Runnable {
    private String packageName;

    DeleteDownloadRunnable(DownloadTaskManager taskManager, String pname) {
        this.packageName = pname;
    }

    public final void run() {
        DatabaseManager.getInstance().removeDownloadInfo(this.packageName);
    }
}
