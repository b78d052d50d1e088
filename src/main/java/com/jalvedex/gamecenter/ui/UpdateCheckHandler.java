/*
 * Processes the update check for TabAct3's local games and resets isAppUpdateChecking on every
 * message. On what 19 with offsets, mUpdateInfosMap is narrowed to the reported offsets. Then the
 * notification and CenterController's pending updates are refreshed, and mUpdateTipTv either shows
 * the count or is hidden. Any other result empties the map.
 */
package com.jalvedex.gamecenter.ui;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.controller.net.data.OffsetData;
import com.jalvedex.gamecenter.data.AllApkInfo;

import java.util.ArrayList;
import java.util.HashMap;

final class UpdateCheckHandler extends Handler {

	private TabAct3 activity;

	UpdateCheckHandler(TabAct3 activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void handleMessage(Message msg) {
		activity.isAppUpdateChecking = false;
		switch (msg.what) {
			case 19:
				AppLog.logError(TabAct3.TAG, "mNetHandler NetConstant.NetMsg.MSG_CHECKUPDATE");
				ArrayList<OffsetData> updateInfos = (ArrayList<OffsetData>) msg.obj;
				if (updateInfos != null && updateInfos.size() > 0) {
					// Keeps only the offsets the server reported and reuses their existing map
					// values. An offset not in the map is dropped; the first one kept names the
					// notification.
					@SuppressWarnings("rawtypes")
					HashMap map= new HashMap();
					AllApkInfo first = null;
					for (int i = 0; i < updateInfos.size(); i++) {
						AllApkInfo apk = (AllApkInfo) activity.mUpdateInfosMap.get(updateInfos.get(i).offset);
						if (apk != null) {
							map.put(updateInfos.get(i).offset, apk);
							// first is assigned only once, so when offsets A and B are both in the
							// map, the notification names A's app.
							first = first == null ? apk : first;
						}
					}
					// Clear then putAll replaces the contents in place, so the same map instance
					// is the one passed to setPendingUpdates.
					activity.mUpdateInfosMap.clear();
					activity.mUpdateInfosMap.putAll(map);
					// 通知栏更新
					if (first != null) {
						CenterController.getInstance().updateNotification(
								activity.mUpdateInfosMap.size(), first.appName, true);
					}
					CenterController.getInstance().setPendingUpdates(
							activity.mUpdateInfosMap);

					// If every reported offset was missing from the map, the tip is hidden and no
					// notification is posted. Three kept apps give "您有 3 款游戏可更新，点击查看" ("you have 3
					// games to update, tap to view"), with the count in red underlined bold.
					if (activity.mUpdateInfosMap != null && activity.mUpdateInfosMap.size() > 0) {
						activity.mUpdateTipTv.setVisibility(View.VISIBLE);
						Spanned spans = Html.fromHtml("您有"
								+ "<font color=\"#ff0000\"><u><strong> " + String.valueOf(activity.mUpdateInfosMap.size())
								+ " </strong></u></font>款游戏可更新"
								+ "，<font color=\"#ff0000\"><u>点击查看</u></font>");
						activity.mUpdateTipTv.setText(spans);
					} else {
						activity.mUpdateTipTv.setVisibility(View.GONE);
					}
				}
				else{
					activity.mUpdateInfosMap.clear();
				}
				break;
			case 20:
				activity.mUpdateInfosMap.clear();
				break;
			default:
				activity.mUpdateInfosMap.clear();
				break;
		}
	}
}
