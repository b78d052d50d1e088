/*
 * Item click listener for the fresh-recommend list, which toggles the clicked row's selection in
 * the activity's adapter and then rewrites the summary text with the selected count and total
 * size.
 */
package com.jalvedex.gamecenter.app;

import android.view.View;
import android.widget.AdapterView;

final class SelectionItemClickListener implements AdapterView.OnItemClickListener {

  private DCenterTabAct activity;

  SelectionItemClickListener(DCenterTabAct activity){
    this.activity=activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int pos,
                                long id) {
    activity.mFreshListAdapter.toggleSelection(view);
    // The %S conversion upper-cases the size string, and the text reads "selected N items, total
    // SIZE".
    activity.mFreshAppCalcTv.setText(String.format("已选择%d款，共%S", activity.mFreshListAdapter.getSelectedCount(), activity.mFreshListAdapter.getSelectedSize()));
  }

}
