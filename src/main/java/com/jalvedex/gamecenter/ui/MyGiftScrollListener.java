/*
 * Connects the gift list's load-more footer to the network layer. Each page request goes to the
 * update requester along with the activity's gift handler, so the results arrive as messages in
 * MyGiftHandler rather than here. Icon loading is held back until scrolling stops, and timeouts
 * cause no action.
 */
package com.jalvedex.gamecenter.ui;

import android.widget.AbsListView;

import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.controller.IconLoader;
import com.jalvedex.gamecenter.ui.view.MoreListItem;

final class MyGiftScrollListener
  implements MoreListItem.IMoreDataListener
{
  private MyGiftActivity activity;

  MyGiftScrollListener(MyGiftActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void getMoreData(AbsListView listview, int page)
  {
    // The page number is passed through unchanged; the -1 is a fixed argument of requestGiftList.
    CenterController.updateRequester.requestGiftList(this.activity.mGiftHandler, page, -1);
  }

  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // load the pending icons once scrolling has stopped
    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
    {
      IconLoader.getInstance().loadPending();
    }
  }

  @Override
  public final void onTimeout()
  {
  }
}
