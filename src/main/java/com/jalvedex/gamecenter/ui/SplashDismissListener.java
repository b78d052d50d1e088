/*
 * When the dialog this listener is attached to is dismissed, it posts DelayedInitTask through
 * CenterApp.post to run init2. It also schedules SplashAct's MSG_TYPE_SHOW_ACTIVIY message after
 * SPLASH_SHOW_TIME; SplashHandler answers that message by starting DCenterTabAct.
 */
package com.jalvedex.gamecenter.ui;

import android.content.DialogInterface;

import com.jalvedex.gamecenter.app.CenterApp;

final class SplashDismissListener implements DialogInterface.OnDismissListener
{
	private SplashAct activity;
	
	SplashDismissListener(SplashAct activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		CenterApp.post(new DelayedInitTask(this));
		activity.mHandler.sendEmptyMessageDelayed(SplashAct.MSG_TYPE_SHOW_ACTIVIY, SplashAct.SPLASH_SHOW_TIME);
	}
}
