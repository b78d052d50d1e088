package com.jalvedex.gamecenter.globalutils;

import android.view.View;
import android.view.View.OnClickListener;

import com.jalvedex.gamecenter.PackageHelper;
import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.ui.dialog.AlertDialogCustom;

final class LaunchAppClickListener implements OnClickListener {

	private AlertDialogCustom dialog = null;

	LaunchAppClickListener(AlertDialogCustom dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		AnalyticsHelper.trackEvent(AppUtils.currentActivity,
				AnalyticsHelper.EVENT_PACKAGE_DIALOG, AnalyticsHelper.LABEL_PACKAGE_CONFIRM);
		dialog.dismiss();
		// Uninstalls the old store package only when AppUtils2 reports it as recorded. The
		// dialog closes first either way.
		if (AppUtils2.isAppRecorded(AppUtils.LEGACY_PACKAGE)) {
			PackageHelper.uninstallPackage(CenterApp.getAppContext(),
					AppUtils.LEGACY_PACKAGE);
		}
	}
}
