/*
 * Handles the draw-four lottery button. It logs the click, then compares lotteryResult.title
 * (beans held) with subtitle (beans per draw) as integers: title "30" and subtitle "20" calls
 * retryLottery, while "10" and "20" shows the not-enough-beans toast. When no result is stored,
 * only the event is logged.
 */
package com.jalvedex.gamecenter.controller;

import android.view.View;
import android.widget.Toast;

import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.globalutils.AppUtils;

    final class LotteryDrawFourClickListener implements android.view.View.OnClickListener {

		@Override
		public final void onClick(View v) {
    		AnalyticsHelper.trackEvent(AppUtils.currentActivity, AnalyticsHelper.EVENT_LOTTERY_DIALOG, AnalyticsHelper.LABEL_DRAW_FOUR);
			if (CenterController.lotteryResult != null) {
				int hasCoins = Integer.parseInt(CenterController.lotteryResult.title);
				int lotteryCoins = Integer.parseInt(CenterController.lotteryResult.subtitle);
				if (hasCoins >= lotteryCoins) {//已有乐豆不少于抽奖所需
					CenterController.retryLottery();
				} else {
					Toast.makeText(AppUtils.currentActivity, "您的乐豆不足,请明天再来抽奖", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
