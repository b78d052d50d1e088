/*
 * Handles session results on the Handler's thread to drive start-up. A token (what 9) or a query
 * answer (what 13) sets CenterController.initState to 0 and calls updateRequester.onSessionReady;
 * a token always starts the guest login with manager's authHandler, and a query answer does so
 * only when its timestamp is 0. A failure (what 10 or 14) sets initState to -1 and calls
 * updateRequester differently depending on whether the error code is HttpTask.ERROR_NETWORK. Guest
 * login results (what 35 and 36) are only logged.
 */
package com.jalvedex.gamecenter.controller;

import android.os.Handler;
import android.os.Message;

import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.controller.net.data.TimeData;
import com.jalvedex.gamecenter.controller.net.protocol.HttpTask;

final class SessionHandler extends Handler {
	private CenterController manager;
	
	SessionHandler(CenterController manager) {
		this.manager = manager;
	}
	
    public final void handleMessage(Message msg) {
        // Every message is logged first, including unknown what values, which then fall through
        // the switch without effect.
        AppLog.logError(CenterController.logTag, "Session msg.what= " + msg.what);
       switch (msg.what) {
            // session token received
            case 9:
            	 // msg.obj must be non-null here, or toString throws. The token and initState are
            	 // set before the guest login and the requester run.
            	 CenterController.userToken = msg.obj.toString();
            	 CenterController.initState = 0;
                 CenterController.guestLoginRequester.sendGuestLogin(manager.authHandler);
                 CenterController.updateRequester.onSessionReady();
                 AppLog.logError(CenterController.logTag, "Session Token " + msg.obj);
                break;

            // session token request failed
            case 10:
                AppLog.logError(CenterController.logTag, "Session Token failed");
            	int code = msg.arg1;
            	CenterController.initState = -1;
                // ERROR_NETWORK calls onSessionRejected with no handler, and any other code calls
                // onSessionFailed with authHandler.
                if (code != HttpTask.ERROR_NETWORK) {
                    CenterController.updateRequester.onSessionFailed(manager.authHandler);
                } else {
                     CenterController.updateRequester.onSessionRejected();
                }
                break;

            // session query answered
            case 13:
            	CenterController.initState = 0;
            	// obj must be a TimeData, or the cast throws; a null obj throws at data.timestamp.
            	TimeData data = (TimeData) msg.obj;
				// The guest login runs only when the answer's timestamp is 0. onSessionReady is
				// called either way.
				if (data.timestamp == 0) {
					CenterController.guestLoginRequester.sendGuestLogin(manager.authHandler);
				}
                CenterController.updateRequester.onSessionReady();
                AppLog.logError(CenterController.logTag, "Session query " + msg.obj);
                break;

            // session query failed
            case 14:
                AppLog.logError(CenterController.logTag, "Session query failed");
            	CenterController.initState = -1;
                // Same split as the token failure, with arg1 read directly.
                if (msg.arg1 != HttpTask.ERROR_NETWORK) {
                    CenterController.updateRequester.onSessionFailed(manager.authHandler);
                } else {
                    CenterController.updateRequester.onSessionRejected();
                }
                break;
           case 35:
               // Neither result changes initState or any other state.
               AppLog.logError(CenterController.logTag, "游客登录成功");
               break;
           case 36:
               AppLog.logError(CenterController.logTag, "游客登录失败");
               break;

        }
    }
}
