/*
 * Handles taps on the exchange button of a prize row. It reads the DownloadTask and the row
 * position that getView stored as tags, logs an analytics label chosen by the task status,
 * remembers the position and opens the shared exchange dialog.
 */
package com.jalvedex.gamecenter.ui.adapter;

import android.view.View;

import com.jalvedex.gamecenter.controller.net.data.DownloadTask;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;

final class ExchangeClickListener
  implements View.OnClickListener
{
  private PrizeListAdapter adapter;

  ExchangeClickListener(PrizeListAdapter paramPrizeListAdapter)
  {
    this.adapter = paramPrizeListAdapter;
  }

  @Override
  public final void onClick(View paramView)
  {
    DownloadTask localDownloadTask = (DownloadTask)paramView.getTag();
    if (localDownloadTask != null)
    {
      if (localDownloadTask.status == 3)
        AnalyticsHelper.trackEvent(this.adapter.activity, AnalyticsHelper.EVENT_PRIZE, AnalyticsHelper.LABEL_EXCHANGE_QQ_COIN);
      else if (localDownloadTask.status == 2)
        AnalyticsHelper.trackEvent(this.adapter.activity, AnalyticsHelper.EVENT_PRIZE, AnalyticsHelper.LABEL_EXCHANGE_PHONE);
      // selectedPosition is what showExchangeResult later removes from the list.
      this.adapter.selectedPosition = ((Integer)paramView.getTag(2131230732)).intValue();
      PrizeListAdapter.showExchangeDialog(this.adapter, localDownloadTask);
    }
  }
}
