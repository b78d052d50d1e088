/*
 * Connects the "load more" callbacks of TabAct2's three game lists back to the activity.
 * getMoreData maps the list view's id to its tab constant and asks getAppList for the requested
 * page. When a list comes to rest, the shared IconLoader is told to load its pending icons.
 */
package com.jalvedex.gamecenter.ui;

import android.widget.AbsListView;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.controller.IconLoader;
import com.jalvedex.gamecenter.ui.view.MoreListItem.IMoreDataListener;

/**
 * @Class AppListScrollListener
 * @Description 选项卡的ListView的滑动事件回调函数
 */
final class AppListScrollListener implements IMoreDataListener {

    private TabAct2 activity = null;

    /**
     * @param tabAct2
     *            依赖注入
     */
    AppListScrollListener(TabAct2 tabAct2) {
        this.activity = tabAct2;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalvedex.gamecenter.ui.view.MoreListItem.IMoreDataListener#getMoreData
     * (android.widget.AbsListView, int)
     */
    @Override
    public final void getMoreData(AbsListView view, int page) {
        // Ids other than the three list views are ignored, so a new list needs its own case here.
        switch (view.getId()) {
            case R.id.game_hot_list:
                activity.getAppList(TabAct2.GAMEHOT_TOP_TAB, page);
                break;
            case R.id.game_latest_list:
                activity.getAppList(TabAct2.GAMELATEST_TOP_TAB, page);
                break;
            case R.id.game_good_list:
                activity.getAppList(TabAct2.GAMEGOOD_TOP_TAB, page);
                break;
            default:
                break;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalvedex.gamecenter.ui.view.MoreListItem.IMoreDataListener#onTimeout
     * ()
     */
    @Override
    public void onTimeout() {

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalvedex.gamecenter.ui.view.MoreListItem.IMoreDataListener#onScrollStateChanged
     * (android.widget.AbsListView, int)
     */
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle state calls loadPending; touch-scroll and fling states do nothing here.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            IconLoader.getInstance().loadPending();
        }
    }
}
