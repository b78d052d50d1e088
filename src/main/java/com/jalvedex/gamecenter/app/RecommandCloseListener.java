/*
 * Click listener that records the fresh-recommend close analytics event against the current
 * activity, then hides the activity's recommendation view with GONE so it takes no layout space.
 */
package com.jalvedex.gamecenter.app;

import android.view.View;

import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.globalutils.AppUtils;

final class RecommandCloseListener implements View.OnClickListener {
  private DCenterTabAct activity;

  RecommandCloseListener(DCenterTabAct activity){
    this.activity=activity;
  }

  @Override
  public final void onClick(View paramView)
  {
    AnalyticsHelper.trackEvent(AppUtils.currentActivity, AnalyticsHelper.FRESH_RECOMMEND_EVENT, AnalyticsHelper.FRESH_RECOMMEND_CLOSE);
    activity.mFreshRecommandView.setVisibility(View.GONE);
  }
}
