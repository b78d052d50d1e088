package com.jalvedex.gamecenter.ui;

import android.view.View;

import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.controller.net.data.AppListData;
import com.jalvedex.gamecenter.ui.dialog.AlertDialogCustom;

final class UpdateNowListener implements View.OnClickListener {

	private AlertDialogCustom dialog;
	private AppListData info;

	UpdateNowListener(MoreActivity activity, AlertDialogCustom dialog, AppListData info) {
		this.dialog = dialog;
		this.info = info;
	}

	/**
	 * Dismisses the dialog first, then hands the update info to startDownload. The activity
	 * argument is not stored.
	 */
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		CenterController.downloadFacade.startDownload(info);
	}
}
