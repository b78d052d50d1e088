/*
 * Closes the given AlertDialogCustom when the bound view is clicked; the MoreActivity argument is
 * accepted but not stored.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;

import com.jalvedex.gamecenter.ui.dialog.AlertDialogCustom;

final class DialogDismissListener2 implements View.OnClickListener {

	private AlertDialogCustom dialog;

	DialogDismissListener2(MoreActivity activity, AlertDialogCustom dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		dialog.dismiss();
	}
}
