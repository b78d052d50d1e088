/*
 * Tap handler for the good-games tab: tapping it while it is already current scrolls its list back
 * to the top, and every tap selects the tab through setSelectTabIndex with true.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;

/**
 * @Class GoodTabClickListener
 * @Description "精品游戏"的选项卡点击监听类
 */
final class GoodTabClickListener implements View.OnClickListener {

    private TabAct2 activity = null;

    /**
     * @param tabAct2
     *            依赖注入
     */
    GoodTabClickListener(TabAct2 tabAct2) {
        this.activity = tabAct2;
    }

    @Override
    public final void onClick(View view) {
        if (activity.mLastAppTabIndex == TabAct2.GAMEGOOD_TOP_TAB
                && activity.mGameGoodListView != null) {
            activity.mGameGoodListView.setSelectionFromTop(0, 0);
        }
        activity.setSelectTabIndex(TabAct2.GAMEGOOD_TOP_TAB, true);
    }
}
