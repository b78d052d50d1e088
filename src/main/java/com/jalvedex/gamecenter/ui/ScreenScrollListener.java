/*
 * Keeps TabAct0's dot progress bar in step with the page shown by its horizontal scroll layout;
 * the scroll and scroll-state callbacks are left empty.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;

import com.jalvedex.gamecenter.ui.view.HorizonScrollLayout.OnTouchScrollListener;

/**
 * @Class ScreenScrollListener
 * @Description 处理主页面左右滑动的屏幕滑动监听器类
 */
final class ScreenScrollListener implements OnTouchScrollListener {

    private TabAct0 activity = null;

    /**
     * @param tabAct0 TabAct0对象
     */
    ScreenScrollListener(TabAct0 tabAct0) {
        this.activity = tabAct0;
    }

    @Override
    public final void onScroll(View arg0, float arg1, float arg2) {
    }

    @Override
    public final void onScreenChange(int screen) {
        // While the bar is hidden, its progress is left unchanged.
        if (activity.mDotProgressBar.getVisibility() == View.VISIBLE) {
            activity.mDotProgressBar.setCurProgress(screen);
        }
    }

    @Override
    public final void onScrollStateChanged(int arg0, int arg1) {
    }
}
