/*
 * Delivers the result of the daily recommendation request to TabAct0 on the handler's thread.
 * Every reply clears mEverydayGetting. A message with what 37 sets bEveryGetdata, stores the
 * AppInfo from obj in mEverydayInfo and passes it on. A message with what 38 clears the flag and
 * passes the error code in arg1. EverydayClickListener reads mEverydayInfo to decide between
 * opening the app and asking again.
 */
package com.jalvedex.gamecenter.ui;

import android.os.Handler;
import android.os.Message;

import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;

final class EverydayHandler extends Handler
{
	private TabAct0 activity;
	
	EverydayHandler(TabAct0 activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        activity.mEverydayGetting = false;
        switch (msg.what) {
            case 37:
                AppLog.logInfo(TabAct0.TAG, "NetMsg.MSG_GETEVERYDAY_RECOMMEND");
                activity.bEveryGetdata = true;
                if (activity.mEverydayInfo != null)
                {
                	activity.mEverydayInfo = new AppInfo();
                }
                // Whatever mEverydayInfo held before, it always ends up as the AppInfo carried in
                // obj.
                activity.mEverydayInfo = (AppInfo) msg.obj;
                activity.onReceiveEverydayData(activity.mEverydayInfo);
                break;
            case 38:
                AppLog.logInfo(TabAct0.TAG, "NetMsg.MSG_GETEVERYDAY_RECOMMEND_FAILED");
                activity.bEveryGetdata = false;
                activity.onReceiveEverydayDataFail(msg.arg1);
                break;
        }
    }
}
