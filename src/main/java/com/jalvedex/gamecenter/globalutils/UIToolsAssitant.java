package com.jalvedex.gamecenter.globalutils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The one loading dialog of the app. Showing a new one closes the old one, and both dismiss names
 * close it; dismissing is safe when nothing is showing or its activity is gone.
 */
public final class UIToolsAssitant {

	private static ProgressDialog loadingDialog = null;

	private UIToolsAssitant() {
	}

	/** Back cancels the dialog and calls cancelListener. */
	public static void showLoadingDialog(Context context, String message,
			DialogInterface.OnCancelListener cancelListener) {
		ProgressDialog dialog = createLoadingDialog(context, message);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
	}

	public static void showLoadingDialog(Context context, String message,
			DialogInterface.OnDismissListener dismissListener) {
		ProgressDialog dialog = createLoadingDialog(context, message);
		dialog.setOnDismissListener(dismissListener);
		dialog.show();
	}

	private static ProgressDialog createLoadingDialog(Context context, String message) {
		dismissProgressDialog();
		loadingDialog = new ProgressDialog(AppUtils.dialogOwner(context));
		loadingDialog.setMessage(message);
		loadingDialog.setCancelable(true);
		return loadingDialog;
	}

	public static void dismissProgressDialog() {
		ProgressDialog dialog = loadingDialog;
		loadingDialog = null;
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (IllegalArgumentException e) {
				// The activity that owned it has finished; its window is already gone.
			}
		}
	}

	public static void dismissLoadingDialog() {
		dismissProgressDialog();
	}
}
