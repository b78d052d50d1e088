/*
 * Click listener for the confirm button of the download prompt, which dismisses the dialog and
 * then hands the stored DownloadInfo to AppUtils.installApk.
 */
package com.jalvedex.gamecenter.app;

import android.view.View;

import com.jalvedex.gamecenter.data.DownloadInfo;
import com.jalvedex.gamecenter.globalutils.AppUtils;
import com.jalvedex.gamecenter.ui.dialog.AlertDialogCustom;

final class DownloadConfirmListener implements View.OnClickListener {

	private AlertDialogCustom dialog;
	private DownloadInfo info;

	DownloadConfirmListener(DownloadPromptHandler handler,
			AlertDialogCustom prompt, DownloadInfo info) {
		this.dialog = prompt;
		this.info = info;
	}

	@Override
	public final void onClick(View v) {
		// Dismissal comes first, so the dialog is already gone if the install call throws.
		dialog.dismiss();
		AppUtils.installApk(info);
	}

}
