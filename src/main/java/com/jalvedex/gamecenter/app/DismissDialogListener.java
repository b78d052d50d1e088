/*
 * Click listener that dismisses the dialog it was given; the handler argument is accepted but not
 * kept.
 */
package com.jalvedex.gamecenter.app;

import android.view.View;

import com.jalvedex.gamecenter.ui.dialog.AlertDialogCustom;

final class DismissDialogListener implements View.OnClickListener {
	private AlertDialogCustom dialog;

	DismissDialogListener(DownloadPromptHandler handler,
			AlertDialogCustom dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
