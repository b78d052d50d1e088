/*
 * Routes lottery messages to CenterController's static dialog methods and keeps their data in
 * static fields: what 39 and 56 set lotteryResult, and what 43, 44, 45, 46 and 49 set prizeInfo.
 * The prize cases also set prizeType before showPrizeDialog. Cases 42, 47 and 48 read only what
 * earlier messages stored, so a 39 or 56 needs to come first for those dialogs to have data.
 */
package com.jalvedex.gamecenter.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.CenterApp;

import com.jalvedex.gamecenter.controller.net.data.AppDescriptor;
import com.jalvedex.gamecenter.controller.net.data.DownloadTask;

    /**
     * Shows the lottery dialogs, so it runs on the main thread whichever thread builds it (the
     * controller is first built on the "appcenter" worker).
     */
    final class DetailMessageHandler extends Handler{
		DetailMessageHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public final void handleMessage(Message message) {
			switch (message.what) {
			//显示领取奖励弹窗
			case 39:
				CenterController.lotteryResult = (AppDescriptor) message.obj;
				// The result is stored before the dialog is shown, so later messages such as 42
				// can show it again.
				CenterController.showLoginRewardDialog(CenterController.lotteryResult);
				break;
			//显示空乐豆，提示信息dialog
			case 40:
				CenterController.showEmptyLotteryMessage();
				break;
			//显示剩余乐豆
			case 42:
				// Shows the lotteryResult stored by an earlier 39 or 56; message.obj is not read.
				CenterController.showRemainingBeansDialog(CenterController.lotteryResult);
				break;
			//乐豆抽奖结果
			case 43:
				CenterController.prizeInfo = (DownloadTask) message.obj;
				CenterController.showCoinResultDialog(CenterController.lotteryResult, CenterController.prizeInfo);
				break;
			//应用详情
			case 45:
				CenterController.prizeInfo = (DownloadTask) message.obj;
				CenterController.showAppDetailDialog(CenterController.lotteryResult, CenterController.prizeInfo);
				break;
			//获得实物奖品
			case 44: // PrizeType 4 (LotterySlotRequest)
			// Both 44 and 46 set prizeType 3. 47 sets 2 and 48 sets 4, both keeping the earlier
			// prizeInfo, and 49 sets 1 with a new prizeInfo. For example, 47 after 46 shows the
			// same prize with type 2.
			case 46:
				CenterController.prizeInfo = (DownloadTask) message.obj;
				CenterController.prizeType = 3;
				CenterController.showPrizeDialog(CenterController.lotteryResult, CenterController.prizeInfo);
				break;
			case 47:
				CenterController.prizeType = 2;
				CenterController.showPrizeDialog(CenterController.lotteryResult, CenterController.prizeInfo);
				break;
			case 48:
				CenterController.prizeType = 4;
				CenterController.showPrizeDialog(CenterController.lotteryResult, CenterController.prizeInfo);
				break;
			case 49:
				CenterController.prizeInfo = (DownloadTask) message.obj;
				CenterController.prizeType = 1;
				CenterController.showPrizeDialog(CenterController.lotteryResult, CenterController.prizeInfo);
				break;
			//兑奖号码提交失败 (LotteryRegisterRequest)
			case 41:
				// Uses the application context, so the toast does not depend on any activity.
				Toast.makeText(CenterApp.getAppContext(), R.string.commit_failed, Toast.LENGTH_SHORT).show();
				break;
			//同步数据
			case 56:
				CenterController.lotteryResult = (AppDescriptor) message.obj;
				// Only refreshes the stored result; no dialog is shown.
				break;

			default:
				break;
			}
		}
	}
