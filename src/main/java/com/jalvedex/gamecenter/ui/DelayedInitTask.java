/*
 * Runnable that calls CenterController.getInstance().init2(); the listener passed to the
 * constructor is not kept.
 */
package com.jalvedex.gamecenter.ui;

import com.jalvedex.gamecenter.controller.CenterController;

final class DelayedInitTask implements Runnable
{
	DelayedInitTask(SplashDismissListener listener)
	{
		
	}
	
	@Override
	public final void run()
    {
        CenterController.getInstance().init2();
    }
}
