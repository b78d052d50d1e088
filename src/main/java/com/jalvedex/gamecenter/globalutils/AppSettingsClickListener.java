/*
 * Handles a tap on the app-settings option of an options dialog. It logs the event, closes the
 * dialog and opens the system list of installed applications.
 */
package com.jalvedex.gamecenter.globalutils;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;

import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.ui.dialog.AlertDialogCustom;

final class AppSettingsClickListener implements OnClickListener {

	private AlertDialogCustom dialog = null;

	AppSettingsClickListener(AlertDialogCustom dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		AnalyticsHelper.trackEvent(AppUtils.currentActivity,
				AnalyticsHelper.EVENT_OPTIONS_DIALOG, AnalyticsHelper.LABEL_APP_SETTINGS);
		dialog.dismiss();
		Intent intent;
		// API levels above 10 use the public settings action. Older levels name the settings
		// activity directly by package and class.
		if (Build.VERSION.SDK_INT > 10) {
			intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
		} else {
			intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings",
					"com.android.settings.ManageApplications");
		}
		// The flag is required because the intent is started from the application context, which
		// is not an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		CenterApp.getAppContext().startActivity(intent);
	}
}
