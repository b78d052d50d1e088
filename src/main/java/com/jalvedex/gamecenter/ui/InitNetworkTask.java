/*
 * Runnable that calls CenterController.getInstance().init2() and then logs a fixed marker under
 * SplashAct.TAG; the SplashAct passed in is not kept.
 */
package com.jalvedex.gamecenter.ui;

import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.controller.CenterController;

final class InitNetworkTask implements Runnable
{
	InitNetworkTask(SplashAct splashAct)
	{
		
	}

    @Override
    public final void run()
    {
        CenterController.getInstance().init2();
        AppLog.logError(SplashAct.TAG, "00000000");
    }
}
