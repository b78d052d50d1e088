/*
 * Handles the copy button on prize rows: it records an analytics event, puts the String stored as
 * the clicked view's tag on the system clipboard, and shows a toast.
 */
package com.jalvedex.gamecenter.ui.adapter;

import android.text.ClipboardManager;
import android.view.View;

import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

final class CopyClickListener
  implements View.OnClickListener
{
  private PrizeListAdapter adapter;

  CopyClickListener(PrizeListAdapter paramPrizeListAdapter)
  {
    this.adapter = paramPrizeListAdapter;
  }

  @Override
  public final void onClick(View paramView)
  {
    AnalyticsHelper.trackEvent(this.adapter.activity, AnalyticsHelper.EVENT_PRIZE, AnalyticsHelper.LABEL_COPY);
    ((ClipboardManager)CenterApp.getAppContext().getSystemService("clipboard")).setText((String)paramView.getTag());
    AppUtils2.showToast(2131296386);
  }
}
