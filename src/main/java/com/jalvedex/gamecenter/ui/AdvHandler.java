/*
 * Receives the result of an advert-banner request on the handler's thread and hands it to the
 * owning TabAct0. A message with what 29 sets bAdvGetdata and passes the advert list in obj to
 * onReceiveAdvData. A message with what 30 clears bAdvGetdata and passes the error code in arg1 to
 * onReceiveAdvDataFail.
 */
package com.jalvedex.gamecenter.ui;

import android.os.Handler;
import android.os.Message;

import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.controller.net.data.AdvInfo;

import java.util.ArrayList;

final class AdvHandler extends Handler
{
	private TabAct0 activity;
	
	AdvHandler(TabAct0 activity)
	{
		this.activity = activity;
	}

	/**
	 * The cast of msg.obj to ArrayList<AdvInfo> cannot be checked at run time because of type
	 * erasure, which is why the warning is suppressed.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);

        // This is cleared before the switch, so any message, even one with a different what, ends
        // the in-progress state.
        activity.mAdvGetting = false;

        switch (msg.what)
        {
            case 29:
                AppLog.logInfo(TabAct0.TAG, "NetMsg.MSG_ADVPAGE");
                activity.bAdvGetdata = true;
                activity.onReceiveAdvData((ArrayList<AdvInfo>)msg.obj);
                break;
            case 30:
                AppLog.logInfo(TabAct0.TAG, "NetMsg.MSG_ADVPAGE_FAILED");
                activity.bAdvGetdata = false;
                activity.onReceiveAdvDataFail(msg.arg1);
                break;

        }
    }
}
