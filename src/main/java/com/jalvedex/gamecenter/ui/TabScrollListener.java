/*
 * Keeps TabAct2's tab header in step with its swipeable page layout: when the layout settles on a
 * page, that page's index is passed to setSelectTabIndex with false. The other two scroll
 * callbacks do nothing.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;

import com.jalvedex.gamecenter.ui.view.HorizonScrollLayout.OnTouchScrollListener;

/**
 * @Class TabScrollListener
 * @Description 上方选项卡的滑动事件回调函数
 */
final class TabScrollListener implements OnTouchScrollListener {

    private TabAct2 activity = null;

    /**
     * @param tabAct2
     *            依赖注入
     */
    TabScrollListener(TabAct2 tabAct2) {
        this.activity = tabAct2;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalvedex.gamecenter.ui.view.HorizonScrollLayout.OnTouchScrollListener
     * #onScroll(android.view.View, float, float)
     */
    @Override
    public final void onScroll(View view, float x, float y) {

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalvedex.gamecenter.ui.view.HorizonScrollLayout.OnTouchScrollListener
     * #onScreenChange(int)
     */
    @Override
    public final void onScreenChange(int current) {
        // current is used as a tab index without any mapping, so the pages must sit in the same
        // order as TabAct2's tab constants.
        activity.setSelectTabIndex(current, false);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalvedex.gamecenter.ui.view.HorizonScrollLayout.OnTouchScrollListener
     * #onScrollStateChanged(int, int)
     */
    @Override
    public final void onScrollStateChanged(int index, int state) {
    }
}
