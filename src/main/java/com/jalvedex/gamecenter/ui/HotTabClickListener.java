/*
 * Selects the hot-games tab on tap, passing true to setSelectTabIndex.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;

/**
 * @Class HotTabClickListener
 * @Description "热门游戏"的选项卡点击监听类
 */
final class HotTabClickListener implements View.OnClickListener {

    private TabAct2 activity = null;

    /**
     * @param tabAct2
     *            依赖注入
     */
    HotTabClickListener(TabAct2 tabAct2) {
        this.activity = tabAct2;
    }

    @Override
    public final void onClick(View view) {
        // Checked before the tab is selected, so only a tap on the tab already shown scrolls its
        // list to the top.
        if (activity.mLastAppTabIndex == TabAct2.GAMEHOT_TOP_TAB
                && activity.mGameHotListView != null) {
            activity.mGameHotListView.setSelectionFromTop(0, 0);
        }
        activity.setSelectTabIndex(TabAct2.GAMEHOT_TOP_TAB, true);
    }
}
