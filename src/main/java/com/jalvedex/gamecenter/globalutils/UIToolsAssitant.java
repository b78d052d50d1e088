/*
 * Keeps at most one loading dialog in a static field, replacing it on each show and clearing it on
 * each dismiss.
 */
package com.jalvedex.gamecenter.globalutils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The one loading dialog of the app. Showing a new one closes the old one; dismissing is safe when
 * nothing is showing or its activity is gone.
 */
public final class UIToolsAssitant {

	private static ProgressDialog loadingDialog = null;

	private UIToolsAssitant() {
	}

	public static void showLoadingDialog(Context context, String message,
			DialogInterface.OnDismissListener dismissListener) {
		// The previous dialog is dismissed first, so its own dismiss listener still runs before
		// the new dialog takes its place.
		dismissProgressDialog();
		loadingDialog = new ProgressDialog(AppUtils.dialogOwner(context));
		loadingDialog.setMessage(message);
		loadingDialog.setCancelable(true);
		loadingDialog.setOnDismissListener(dismissListener);
		loadingDialog.show();
	}

	public static void dismissProgressDialog() {
		ProgressDialog dialog = loadingDialog;
		// The field is cleared even when the dialog is no longer showing, so a dialog that was
		// already closed is dropped as well.
		loadingDialog = null;
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (IllegalArgumentException e) {
				// The activity that owned it has finished; its window is already gone.
			}
		}
	}
}
