/*
 * Main-thread handler that routes gift-list network results back to its activity. A message with
 * what 54 carries a GamePage whose items and last-page flag go to onReceiveData. A message with
 * what 55 shows a toast and switches the list footer to its timeout-or-failure state. Other
 * messages are ignored.
 */
package com.jalvedex.gamecenter.ui;

import android.os.Handler;
import android.os.Message;

import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.controller.net.data.GamePage;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

final class MyGiftHandler extends Handler
{
  private MyGiftActivity activity;

  MyGiftHandler(MyGiftActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    switch (msg.what)
    {
    case 54:
    {
      AppLog.logInfo(this.activity.TAG, "NetMsg.MSG_GETAPPLIST");
      GamePage page = (GamePage)msg.obj;
      this.activity.onReceiveData(page.items, page.isLastPage);
      break;
    }
    case 55:
      AppLog.logInfo(this.activity.TAG, "NetMsg.MSG_GETAPPDETAIL_FAILED");
      AppUtils2.showToast(2131296296);
      this.activity.mMoreListItem.showTimeOutOrFail();
      break;
    default:
      break;
    }
  }
}
