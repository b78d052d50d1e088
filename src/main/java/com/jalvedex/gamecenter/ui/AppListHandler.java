/*
 * Delivers the result of an app-list page request to TabAct0 on the handler's thread. Each message
 * logs its what and clears mListGetting. A message with what 17 sets bListGetdata and passes the
 * AppPage in obj to onReceiveListData. A message with what 18 clears the flag and passes the error
 * code in arg1 to onReceiveListDataFail.
 */
package com.jalvedex.gamecenter.ui;

import android.os.Handler;
import android.os.Message;

import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.controller.net.data.AppPage;

final class AppListHandler extends Handler
{
	private TabAct0 activity;
	
	AppListHandler(TabAct0 activity)
	{
		this.activity = activity;
	}

	@Override
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        AppLog.logError(TabAct0.TAG, "msg.what=" + msg.what);
        activity.mListGetting = false;
        switch (msg.what) {
            case 17:
                AppLog.logInfo(TabAct0.TAG, "NetMsg.MSG_GETAPPLIST");
                activity.bListGetdata = true;
                activity.onReceiveListData((AppPage)msg.obj);
                break;
            case 18:
                AppLog.logInfo(TabAct0.TAG, "NetMsg.MSG_GETAPPLIST_FAILED");
                activity.bListGetdata = false;
                activity.onReceiveListDataFail(msg.arg1);
                break;                
        }
    }
}
