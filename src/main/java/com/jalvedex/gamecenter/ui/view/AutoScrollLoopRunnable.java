/*
 * Periodic task tied to one AutoScrollViewGroup. Each run either shows the group's next view or
 * shuts the group's loop thread down.
 */
package com.jalvedex.gamecenter.ui.view;

import com.jalvedex.gamecenter.app.AppLog;

final class AutoScrollLoopRunnable
  implements Runnable
{
  private AutoScrollViewGroup scrollGroup;

  AutoScrollLoopRunnable(AutoScrollViewGroup scrollViewGroup)
  {
    this.scrollGroup = scrollViewGroup;
  }

  @Override
  public final void run()
  {
    AppLog.logWarning(AutoScrollViewGroup.TAG, "startLoopThread run showNewView in threadid = " + Thread.currentThread().getId() + ", mIsAutoCircle = " + this.scrollGroup.mIsAutoCircle);
    // The flag is read afresh on each run, so clearing it ends the loop at the next tick instead
    // of advancing.
    if (this.scrollGroup.mIsAutoCircle)
    {
      this.scrollGroup.showNewView();
      return;
    }
    this.scrollGroup.shutDownLoopThread();
  }
}
