/*
 * Closes a package dialog when its dismiss control is tapped, after recording the dismiss event
 * under the package-dialog category.
 */
package com.jalvedex.gamecenter.globalutils;

import android.view.View;
import android.view.View.OnClickListener;

import com.jalvedex.gamecenter.ui.dialog.AlertDialogCustom;

final class DismissClickListener implements OnClickListener {

	private AlertDialogCustom dialog = null;

	DismissClickListener(AlertDialogCustom dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// The event is tagged with whatever activity AppUtils holds at tap time, before the dialog
		// goes away.
		AnalyticsHelper.trackEvent(AppUtils.currentActivity,
				AnalyticsHelper.EVENT_PACKAGE_DIALOG, AnalyticsHelper.LABEL_PACKAGE_DISMISS);
		dialog.dismiss();
	}
}
