/*
 * Closes the options dialog and starts CaptureActivity with a boolean "finish" extra set to true,
 * after logging the scan event.
 */
package com.jalvedex.gamecenter.globalutils;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.ui.dialog.AlertDialogCustom;
import com.jalvedex.gamecenter.zxing.CaptureActivity;

final class ScanClickListener implements OnClickListener {

	private AlertDialogCustom dialog = null;

	ScanClickListener(AlertDialogCustom dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		AnalyticsHelper.trackEvent(AppUtils.currentActivity,
				AnalyticsHelper.EVENT_OPTIONS_DIALOG, AnalyticsHelper.LABEL_SCAN);
		dialog.dismiss();
		// currentActivity only supplies the package for the component. The launch goes through the
		// application context, which is why NEW_TASK is set.
		Intent intent = new Intent(AppUtils.currentActivity,
				CaptureActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("finish", true);
		CenterApp.getAppContext().startActivity(intent);
	}
}
