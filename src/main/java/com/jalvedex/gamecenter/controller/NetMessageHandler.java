package com.jalvedex.gamecenter.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.controller.net.data.AppListData;
import com.jalvedex.gamecenter.controller.net.data.OffsetData;

import java.util.ArrayList;

    final class NetMessageHandler extends Handler {
		private CenterController owner;
		NetMessageHandler(CenterController shell) {
			// It shows dialogs, so it runs on the main thread whichever thread builds it (the
			// controller is first built on the "appcenter" worker).
			super(Looper.getMainLooper());
			owner=shell;
		}
		@Override
		public final void handleMessage(Message message) {
			switch (message.what) {
			case 15 :
				AppListData appData = (AppListData) message.obj;
				//更新弹窗
				owner.showUpdateDialog(appData);
				// Cases 15, 19 and 20 all end by checking the daily lottery, so it runs after
				// every update-check outcome.
				owner.checkDailyLottery(CenterApp.getAppContext(), CenterController.lotteryHandler);

				break;
			//检查更新
			case 19 :
				AppLog.logError(CenterController.logTag, "mNetHandler NetConstant.NetMsg.MSG_CHECKUPDATE");
				ArrayList<OffsetData> updateIds = (ArrayList<OffsetData>) message.obj;
				if (updateIds != null && updateIds.size() > 0) {
					// Only the first offset is requested, with 1 as the last argument. The reply
					// goes to owner.requestHandler.
					CenterController.updateRequester.requestAppDetail( owner.requestHandler, updateIds.get(0).offset,
							1);
				}
				
				owner.checkDailyLottery(CenterApp.getAppContext(), CenterController.lotteryHandler);
				
				break;
			// update not found in the request
			case 20 : 
				owner.checkDailyLottery(CenterApp.getAppContext(), CenterController.lotteryHandler);

				break;
			default :
				break;
			}
		}
	}
