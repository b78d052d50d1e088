/*
 * Runs AppUtils.checkAndPromptUpdate for any message it receives; DCenterTabAct sends it one empty
 * message two seconds after initUI.
 */
package com.jalvedex.gamecenter.app;

import android.os.Handler;
import android.os.Message;

import com.jalvedex.gamecenter.globalutils.AppUtils;

final class UnInstallHandler extends Handler
{
    UnInstallHandler(DCenterTabAct activity)
    {
    }

    @Override
	public final void handleMessage(Message msg)
	{
		AppUtils.checkAndPromptUpdate();
	}
}
