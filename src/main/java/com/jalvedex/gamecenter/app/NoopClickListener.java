/*
 * Click listener whose handler does nothing; the activity argument is ignored.
 */
package com.jalvedex.gamecenter.app;

import android.view.View;

final class NoopClickListener implements View.OnClickListener {
  NoopClickListener(DCenterTabAct activity){
  }

  @Override
  public final void onClick(View v) {
  }
}
