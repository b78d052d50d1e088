/*
 * Handler that, for each message, shows a two-button alert with the update title and content
 * strings on the activity AppUtils currently tracks. The message's obj is the DownloadInfo the
 * confirm button installs; the other button only dismisses the alert.
 */
package com.jalvedex.gamecenter.app;

import android.os.Handler;
import android.os.Message;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.data.DownloadInfo;
import com.jalvedex.gamecenter.globalutils.AppUtils;
import com.jalvedex.gamecenter.ui.dialog.AlertDialogCustom;
import com.jalvedex.gamecenter.ui.dialog.AlertParams;

final class DownloadPromptHandler extends Handler {
	DownloadPromptHandler(DCenterTabAct act) {
	}

	@Override
	public final void handleMessage(Message msg) {
		// Senders must put a DownloadInfo in obj, since any other type makes this cast throw.
		DownloadInfo info = (DownloadInfo) msg.obj;
		AlertParams alertParam = new AlertParams();
		alertParam.title = CenterApp.getAppResources().getString(
				R.string.dialog_fead_update_title);
		alertParam.message = CenterApp.getAppResources().getString(
				R.string.dialog_fead_update_content);

		// Built on AppUtils.currentActivity, because the activity passed to the constructor is not
		// stored.
		AlertDialogCustom prompt = new AlertDialogCustom(
				AppUtils.currentActivity,
				R.style.Theme_Dialog_Alert,
				alertParam);
		prompt.setTwoButtons(new DownloadConfirmListener(this, prompt, info),
				new DismissDialogListener(this, prompt));
		prompt.show();
	}
}
