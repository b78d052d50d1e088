/*
 * Clears MoreActivity's mIsChecking flag whenever the attached dialog is dismissed, by any means.
 */
package com.jalvedex.gamecenter.ui;

import android.content.DialogInterface;

final class MoreDismissListener implements DialogInterface.OnDismissListener {

	private MoreActivity activity;

	MoreDismissListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		activity.mIsChecking = false;
	}
}
