/*
 * Click listener that closes the given custom alert dialog when its view is tapped; the activity
 * argument is accepted but not kept.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;

import com.jalvedex.gamecenter.ui.dialog.AlertDialogCustom;

final class DialogDismissListener3
  implements View.OnClickListener
{
  private AlertDialogCustom dialog;

  DialogDismissListener3(MoreActivity activity, AlertDialogCustom dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v)
  {
    this.dialog.dismiss();
  }
}
