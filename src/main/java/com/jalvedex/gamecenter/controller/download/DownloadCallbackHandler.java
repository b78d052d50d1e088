/*
 * Forwards download messages to the owning DownloadButtonController's listener on the Handler's
 * thread. For what 2, 3 and 4, obj is an Object array with the package name first: what 2 and 4
 * carry a Long state, and what 3 carries two Long counts. Messages are dropped while the
 * controller's activity is null, finishing or flagged mHandlerCancel.
 */
package com.jalvedex.gamecenter.controller.download;

import android.os.Handler;
import android.os.Message;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

final class DownloadCallbackHandler extends Handler {
    private DownloadButtonController controller;

    DownloadCallbackHandler(DownloadButtonController controller) {
        this.controller = controller;
    }

    public final void handleMessage(Message msg) {
        Object[] params;
        String packageName;
        int state;
        long progress;
        long total;
        // Handler's own handleMessage does nothing, so this call adds no behaviour.
        super.handleMessage(msg);
        // The controller's fields are read on each message, so release stops delivery at this
        // check.
        if (this.controller.activity != null && !this.controller.activity.isFinishing() && !this.controller.activity.mHandlerCancel) {
            switch (msg.what) {
                // state change
                case 2:
                    // params[0] must be a String and params[1] a Long, or the casts throw
                    // ClassCastException.
                    params = (Object[]) msg.obj;
                    packageName = (String) params[0];
                    // The Long is narrowed with intValue. State 8 goes to onInstall, 12 is
                    // swallowed, and any other value goes to onStateChanged.
                    state = ((Long) params[1]).intValue();
                    // With no listener set, the state change is dropped, not kept for later.
                    if (this.controller.listener != null) {
                        switch (state) {
                            case 8:
                                this.controller.listener.onInstall(packageName);
                                break;
                            case 12:
                                break;
                            default:
                                this.controller.listener.onStateChanged(packageName, state);
                                break;
                        }
                    }
                    break;
                // progress change
                case 3:
                    params = (Object[]) msg.obj;
                    packageName = (String) params[0];
                    // params[1] is the total and params[2] the bytes done, both Longs, the order
                    // in which DownloadManager sends them and every listener's onProgress reads them.
                    total = ((Long) params[1]).longValue();
                    // Both items must be Longs; an Integer here would throw ClassCastException.
                    progress = ((Long) params[2]).longValue();
                    if (this.controller.listener != null) {
                        this.controller.listener.onProgress(packageName, total, progress);
                    }
                    break;
                // state change with missing file
                case 4:
                    params = (Object[]) msg.obj;
                    packageName = (String) params[0];
                    // Same state handling as what 2, after which the file-not-found toast is shown
                    // even when no listener is set.
                    state = ((Long) params[1]).intValue();
                    if (this.controller.listener != null) {
                        switch (state) {
                            case 8:
                                this.controller.listener.onInstall(packageName);
                                break;
                            case 12:
                                break;
                            default:
                                this.controller.listener.onStateChanged(packageName, state);
                                break;
                        }
                    }
                    AppUtils2.showToast(R.string.s_global_file_not_found);
                    break;
                default:
                    break;
            }
        }
    }
}
