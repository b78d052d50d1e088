/*
 * Dispatches taps on three hint rows in TabAct3. Each tap first sends a menu event to
 * AnalyticsHelper with its own label. It then either requests the lottery state, with
 * CenterController's lottery handler as the reply target, or opens MyGiftActivity or
 * GameUpdateActivity.
 */
package com.jalvedex.gamecenter.ui;

import android.content.Intent;
import android.view.View;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;

/**
 * @Class MenuClickListener
 * @Description 其他游戏选项卡的菜单点击事件回调函数
 */
final class MenuClickListener implements View.OnClickListener {

    /**
     * Used both as the holder of the tracking context and as the Context that starts the new
     * activities.
     */
    private TabAct3 activity = null;

    /**
     * @param tabAct3
     *            依赖注入
     */
    MenuClickListener(TabAct3 tabAct3) {
        this.activity = tabAct3;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View view) {
        // Views with other ids do nothing, so a new row needs its own case.
        switch (view.getId()) {
            case R.id.lottery_hint_layout:
                AnalyticsHelper.trackEvent(activity.mContext,
                        AnalyticsHelper.EVENT_MENU, AnalyticsHelper.LABEL_CHECK_UPDATE);
                CenterController.getInstance();
                // The version check goes through requestLotteryState, with the reply delivered to
                // lotteryHandler.
                CenterController.requestLotteryState(
                        CenterController.lotteryHandler, true);
                break;
            case R.id.gift_hint_layout:
                AnalyticsHelper.trackEvent(activity.mContext,
                        AnalyticsHelper.EVENT_MENU, AnalyticsHelper.LABEL_MY_GIFT);
                // An explicit Intent names the target class, so no intent filter is involved.
                Intent intent = new Intent();
                intent.setClass(activity, MyGiftActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.update_hint_layout:
                AnalyticsHelper.trackEvent(activity.mContext,
                        AnalyticsHelper.EVENT_MENU, AnalyticsHelper.LABEL_GAME_UPDATE);
                Intent intent2 = new Intent();
                intent2.setClass(activity, GameUpdateActivity.class);
                activity.startActivity(intent2);
                break;
            default:
                break;
        }
    }
}
