/*
 * Moves from SplashAct to the main screen in two steps. The show message starts DCenterTabAct and
 * queues the finish message. The finish message closes SplashAct unless it is already finishing.
 * Because finishing runs as a separate message on the same queue, it happens only after the show
 * step has returned.
 */
package com.jalvedex.gamecenter.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.app.DCenterTabAct;

final class SplashHandler extends Handler
{
	private SplashAct activity;
	
	SplashHandler(SplashAct activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
        case SplashAct.MSG_TYPE_SHOW_ACTIVIY:
            AppLog.logError(SplashAct.TAG, "MSG_TYPE_SHOW_ACTIVIY");
            Intent intent = new Intent(activity, DCenterTabAct.class);
            activity.startActivity(intent);
            activity.mHandler.sendEmptyMessage(SplashAct.MSG_TYPE_FINISH_ACTIVIY);
            break;

        case SplashAct.MSG_TYPE_FINISH_ACTIVIY:
            AppLog.logError(SplashAct.TAG, "MSG_TYPE_FINISH_ACTIVIY");
            // The check keeps finish from being called again on an activity that is already
            // closing.
            if (!activity.isFinishing()) {
            	activity.finish();
            }
            break;
    }
	}
}
