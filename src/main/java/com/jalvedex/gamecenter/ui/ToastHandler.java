/*
 * Shows toasts from messages. What 0 shows the String in obj for the short duration, what 1 shows
 * it for the long duration, and any other what is ignored. Nothing is shown while AppUtils reports
 * another app on top. The application context is used, so no activity needs to be alive; the
 * TActivity argument is not kept.
 */
package com.jalvedex.gamecenter.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.globalutils.AppUtils;

final class ToastHandler extends Handler
{
	ToastHandler(TActivity tActivity)
	{
		
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		if (AppUtils.isOtherAppOnTop())
        {
            return;
        }
        switch (msg.what) {
            case 0:
                Toast.makeText(CenterApp.getAppContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(CenterApp.getAppContext(), (String) msg.obj, Toast.LENGTH_LONG).show();
                break;
        }

	}
}
