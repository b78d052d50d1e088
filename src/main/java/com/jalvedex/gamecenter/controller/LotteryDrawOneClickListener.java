/*
 * Draw-one lottery button: it logs the click, then, if a result is stored, parses title and
 * subtitle as integers and calls retryLottery when held beans are at least the cost (for example
 * 20 held, 20 needed). Otherwise it shows the not-enough-beans toast.
 */
package com.jalvedex.gamecenter.controller;

import android.view.View;
import android.widget.Toast;

import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.globalutils.AppUtils;

    final class LotteryDrawOneClickListener implements android.view.View.OnClickListener {

		@Override
		public final void onClick(View v) {
    		AnalyticsHelper.trackEvent(AppUtils.currentActivity, AnalyticsHelper.EVENT_LOTTERY_DIALOG, AnalyticsHelper.LABEL_DRAW_ONE);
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
