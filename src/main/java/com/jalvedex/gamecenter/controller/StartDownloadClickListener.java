/*
 * Dismisses its dialog, shows a "开始下载！" toast and asks DownloadManager to download the AppListData
 * it was given; the owner argument is not kept.
 */
package com.jalvedex.gamecenter.controller;

import android.view.View;

import com.jalvedex.gamecenter.controller.net.data.AppListData;
import com.jalvedex.gamecenter.globalutils.AppUtils2;
import com.jalvedex.gamecenter.ui.dialog.AlertDialogCustom;

    final class StartDownloadClickListener implements View.OnClickListener {

    	private AlertDialogCustom dialog;//带按钮的dialog
    	private AppListData info;
    	
		StartDownloadClickListener(CenterController owner,AlertDialogCustom dialog,AppListData info){
			this.dialog = dialog;
			this.info = info;
		}
		@Override
		public final void onClick(View v) {
			// The dialog is closed before the download is requested, so it is gone even while
			// startDownloadApp runs.
			dialog.dismiss();
			AppUtils2.showToast("开始下载！");
			//开始下载
			DownloadManager.getInstance().startDownloadApp(info);
		}
    }
