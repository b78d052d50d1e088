/*
 * Periodic task for a HorizonScrollLayout that does not change the screen itself: it posts an
 * empty message to the layout's handler, which moves to the next screen on the handler's thread.
 */
package com.jalvedex.gamecenter.ui.view;

import com.jalvedex.gamecenter.app.AppLog;

final class HorizonLoopRunnable
  implements Runnable
{
  private HorizonScrollLayout scrollLayout;

  HorizonLoopRunnable(HorizonScrollLayout horizonScrollLayout)
  {
    this.scrollLayout = horizonScrollLayout;
  }

  @Override
  public final void run()
  {
    AppLog.logError("HorizonScrollLayout", "startLoopThread run showNewView in threadid = " + Thread.currentThread().getId() + ", mIsAutoCircle = " + this.scrollLayout.mIsAutoCircle);
    // Advancing needs mIsAutoCircle set and mIsMoveDown clear. If either check fails, the loop
    // thread is shut down rather than skipping one tick.
    if ((this.scrollLayout.mIsAutoCircle) && (!this.scrollLayout.mIsMoveDown))
    {
      AppLog.logError("HorizonScrollLayout", "startLoopThread return");
      this.scrollLayout.mHandler.sendEmptyMessage(0);
      return;
    }
    this.scrollLayout.shutDownLoopThread();
  }
}
