/*
 * Click listener that hides the recommendation view and, when the adapter exists and has at least
 * one selected item, shows a start-download toast and downloads the selection.
 */
package com.jalvedex.gamecenter.app;

import android.view.View;

import com.jalvedex.gamecenter.globalutils.AppUtils2;

final class StartDownloadClickListener implements View.OnClickListener {
  private DCenterTabAct activity;

  StartDownloadClickListener(DCenterTabAct activity){
    this.activity=activity;
  }

  @Override
  public final void onClick(View arg0) {
    // The view is hidden even when nothing is selected or the adapter is null.
    activity.mFreshRecommandView.setVisibility(View.GONE);
    if((activity.mFreshListAdapter != null) && (activity.mFreshListAdapter.getSelectedCount() > 0))
    {
      AppUtils2.showToast("开始下载，请到我的游戏中查看！");
      activity.mFreshListAdapter.downloadSelected();
    }
  }
}
