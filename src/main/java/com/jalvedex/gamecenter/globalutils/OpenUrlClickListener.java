/*
 * Closes the URL dialog and opens the stored url with an ACTION_VIEW intent, after logging the
 * open-url event.
 */
package com.jalvedex.gamecenter.globalutils;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.jalvedex.gamecenter.PackageHelper;
import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.ui.dialog.AlertDialogCustom;

final class OpenUrlClickListener implements OnClickListener {

	private AlertDialogCustom dialog = null;
	/**
	 * The string is parsed only when the button is tapped. Uri.parse does not validate it, so any
	 * text can be stored here.
	 */
	private String url = "";

	OpenUrlClickListener(AlertDialogCustom dialog, String url) {
		this.dialog = dialog;
		this.url = url;
	}

	@Override
	public final void onClick(View view) {
		AnalyticsHelper.trackEvent(AppUtils.currentActivity,
				AnalyticsHelper.EVENT_URL_DIALOG, AnalyticsHelper.LABEL_OPEN_URL);
		dialog.dismiss();
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// The flag is required because the intent is launched from the application context, not
		// from an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Scanned text that is no link opens nothing rather than crashing.
		PackageHelper.startActivitySafely(CenterApp.getAppContext(), intent);
	}

}
