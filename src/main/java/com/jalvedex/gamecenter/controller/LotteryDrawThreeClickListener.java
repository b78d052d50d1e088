/*
 * Draw-three lottery button: after logging the click, it parses lotteryResult's title and subtitle
 * with Integer.parseInt and retries the lottery when title ≥ subtitle. With 5 held and 20 needed
 * it shows the toast instead, and it does nothing further when the result is null.
 */
package com.jalvedex.gamecenter.controller;

import android.view.View;
import android.widget.Toast;

import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.globalutils.AppUtils;

    final class LotteryDrawThreeClickListener implements android.view.View.OnClickListener {

		@Override
		public final void onClick(View v) {
    		AnalyticsHelper.trackEvent(AppUtils.currentActivity, AnalyticsHelper.EVENT_LOTTERY_DIALOG, AnalyticsHelper.LABEL_DRAW_THREE);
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
