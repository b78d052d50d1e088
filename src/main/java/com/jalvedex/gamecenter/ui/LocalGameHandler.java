/*
 * Finishes a local game scan for TabAct3. The list is cleared on every message and refilled from
 * obj only when what is 50; the refilled list is then handed to CenterController and followed by
 * an update check.
 */
package com.jalvedex.gamecenter.ui;

import android.os.Handler;
import android.os.Message;

import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.globalutils.UIToolsAssitant;

import java.util.ArrayList;

/**
 *  本地游戏列表 Handler类
 */
final class LocalGameHandler extends Handler {

	private TabAct3 activity;

	LocalGameHandler(TabAct3 activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.mAllLocalGameInfoList.clear();
		if (msg.what == 50) {
			@SuppressWarnings({"unchecked", "rawtypes"})
			final ArrayList appInfos = (ArrayList) msg.obj;
			activity.mAllLocalGameInfoList.addAll(appInfos);
			// 更新CenterController的本地列表应用
			CenterController.getInstance().setRemoteApps(
					activity.mAllLocalGameInfoList);
			activity.checkAppsUpdate();
		}
		// These steps run for every message, so a failed scan still closes the progress dialog,
		// rebuilds the view and marks the request done, with the list left empty.
		UIToolsAssitant.dismissProgressDialog();
		activity.getLocalGameInfos();
		activity.getGameView();

		activity.isRequestLocalGames = true;
		activity.isCheckingLocalGames = false;
	}  
}
