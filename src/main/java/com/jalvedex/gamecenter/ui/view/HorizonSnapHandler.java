/*
 * Handler tied to one HorizonScrollLayout. Any message it receives, whatever its what code, makes
 * the layout display its next screen on this handler's thread.
 */
package com.jalvedex.gamecenter.ui.view;

import android.os.Handler;
import android.os.Message;

import com.jalvedex.gamecenter.app.AppLog;

final class HorizonSnapHandler extends Handler
{
  private HorizonScrollLayout scrollLayout;

  HorizonSnapHandler(HorizonScrollLayout horizonScrollLayout)
  {
    this.scrollLayout = horizonScrollLayout;
  }

  @Override
  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    AppLog.logError("HorizonScrollLayout", "mHandler snapToScreen in threadid = " + Thread.currentThread().getId());
    this.scrollLayout.displayNextScreen();
  }
}
