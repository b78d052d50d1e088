/*
 * Handles update-check replies for MoreActivity, and dismisses the progress dialog first for every
 * message. what 19 takes the first OffsetData and requests that app's detail through mNetHandler;
 * what 15 then shows the update dialog for the returned AppListData. Empty results, what 16 and
 * what 20 all show the same toast.
 */
package com.jalvedex.gamecenter.ui;

import android.os.Handler;
import android.os.Message;

import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.controller.net.data.AppListData;
import com.jalvedex.gamecenter.controller.net.data.OffsetData;
import com.jalvedex.gamecenter.globalutils.AppUtils2;
import com.jalvedex.gamecenter.globalutils.UIToolsAssitant;

import java.util.ArrayList;

final class MoreHandler extends Handler {

	private MoreActivity activity;

	MoreHandler(MoreActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		UIToolsAssitant.dismissProgressDialog();
		switch (msg.what) {
			case 15:
				AppListData info = (AppListData) msg.obj;
				activity.showUpdateDialog(info);
				break;
			case 16:
				AppUtils2.showToast(2131296315);
				break;
			case 19:
				AppLog.logError(MoreActivity.TAG, "mNetHandler NetConstant.NetMsg.MSG_CHECKUPDATE");
				ArrayList<OffsetData> updateInfos = (ArrayList<OffsetData>) msg.obj;
				// Only element 0 is used and further offsets are ignored; mIsChecking is reset
				// after what 19 and 20 but not after 15 or 16.
				if (updateInfos != null && updateInfos.size() != 0) {
					AppLog.logError(MoreActivity.TAG, "ArrayList updateInfos" + updateInfos.toString());
					CenterController.updateRequester.requestAppDetail(activity.mNetHandler,
							updateInfos.get(0).offset, 1);
				} else {
					AppUtils2.showToast(2131296315);
				}
				activity.mIsChecking = false;
				break;
			case 20:
				AppUtils2.showToast(2131296315);
				activity.mIsChecking = false;
				break;
		}
	}
}
