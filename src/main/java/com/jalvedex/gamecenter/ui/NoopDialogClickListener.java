/*
 * Dialog click listener that does nothing for any button; the AdvPageWebActivity argument is
 * ignored.
 */
package com.jalvedex.gamecenter.ui;

import android.content.DialogInterface;

/**
 * 广告句柄
 */
final class NoopDialogClickListener implements DialogInterface.OnClickListener {

	NoopDialogClickListener(AdvPageWebActivity activity) {
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
	}
}
