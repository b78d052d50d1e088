/*
 * Starts downloading the update described by the AppListData when clicked: the dialog is
 * dismissed, a "开始下载！" toast is shown, then the download facade receives the info. The activity
 * argument is not stored.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;

import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.controller.net.data.AppListData;
import com.jalvedex.gamecenter.globalutils.AppUtils2;
import com.jalvedex.gamecenter.ui.dialog.AlertDialogCustom;

final class UpdateDownloadListener implements View.OnClickListener {

	private AlertDialogCustom dialog;
	private AppListData info;

	UpdateDownloadListener(MoreActivity activity, AlertDialogCustom dialog, AppListData info) {
		this.dialog = dialog;
		this.info = info;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		AppUtils2.showToast("开始下载！");
		CenterController.downloadFacade.startDownload(info);
	}
}
