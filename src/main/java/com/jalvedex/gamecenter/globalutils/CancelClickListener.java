/*
 * Closes an options dialog when its cancel control is tapped, after recording the cancel event
 * under the options-dialog category.
 */
package com.jalvedex.gamecenter.globalutils;

import android.view.View;
import android.view.View.OnClickListener;

import com.jalvedex.gamecenter.ui.dialog.AlertDialogCustom;

final class CancelClickListener implements OnClickListener {

	private AlertDialogCustom dialog = null;

	CancelClickListener(AlertDialogCustom dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// The event is tagged with whatever activity AppUtils holds at tap time, before the dialog
		// goes away.
		AnalyticsHelper.trackEvent(AppUtils.currentActivity,
				AnalyticsHelper.EVENT_OPTIONS_DIALOG, AnalyticsHelper.LABEL_OPTIONS_CANCEL);
		dialog.dismiss();
	}
}
