/*
 * Handles a tap on the lottery draw button: it logs an analytics event when prizeType is 1 or 3,
 * then retries the draw when the current result allows it, or else shows a short toast that the
 * balance is too low.
 */
package com.jalvedex.gamecenter.controller;

import android.view.View;
import android.widget.Toast;

import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.globalutils.AppUtils;

final class LotteryDrawClickListener implements View.OnClickListener {
    public final void onClick(View v) {
        if (CenterController.prizeType == 1) {
            AnalyticsHelper.trackEvent(AppUtils.currentActivity, AnalyticsHelper.EVENT_LOTTERY, AnalyticsHelper.LABEL_PHONE);
        } else if (CenterController.prizeType == 3) {
            AnalyticsHelper.trackEvent(AppUtils.currentActivity, AnalyticsHelper.EVENT_LOTTERY, AnalyticsHelper.LABEL_ACCOUNT);
        }

        if (CenterController.lotteryResult != null) {
            // Title and subtitle are parsed as decimal integers, so title 30 with subtitle 20
            // retries, while title 10 shows the toast.
            if (Integer.parseInt(CenterController.lotteryResult.title) >= Integer.parseInt(CenterController.lotteryResult.subtitle)) {
                CenterController.retryLottery();
            } else {
                Toast.makeText(AppUtils.currentActivity, "您的乐豆不足,请明天再来抽奖", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
