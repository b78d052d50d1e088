/*
 * Records which row was tapped in the list of the tab TabAct2 is showing; it opens nothing itself.
 * The tab index picks both the adapter the row is read from and the event name. The row index
 * joined with the app's appId is sent as the event label and under the position key.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;

import java.util.HashMap;

/**
 * @Class AppItemClickListener
 * @Description 点击第二个页头部分选项卡的<code>ListView</code>的子项事件回调类
 */
final class AppItemClickListener implements AdapterView.OnItemClickListener {

    private TabAct2 activity = null;

    /**
     * @param tabAct2
     *            依赖注入
     */
    AppItemClickListener(TabAct2 tabAct2) {
        this.activity = tabAct2;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
     * .AdapterView, android.view.View, int, long)
     */
    @Override
    public final void onItemClick(AdapterView<?> arg0, View view, int index,
            long id) {
        // The tracked values join the position and the (numeric) appId as text.
        String position = "" + index;
        HashMap<String, String> map2 = new HashMap<String, String>();

        // The adapter read here must be the one behind the tapped list, so this relies on
        // mLastAppTabIndex matching the visible list; any other tab index records nothing.
        switch (activity.mLastAppTabIndex) {
            case TabAct2.GAMEHOT_TOP_TAB:
                // index is the AdapterView position and goes straight to getItem, so the adapter's
                // rows must line up with the list's positions.
                AppInfo hotInfo = (AppInfo) activity.mGameHotAdapter
                        .getItem(index);
                // Example: the row at index 0 with appId 88 sends "088".
                map2.put(AnalyticsHelper.PARAM_POSITION, position
                        + hotInfo.appId);
                AnalyticsHelper.trackEvent(activity.mContext,
                        AnalyticsHelper.EVENT_HOT_LIST, position + hotInfo.appId, map2);
                break;
            case TabAct2.GAMELATEST_TOP_TAB:
                AppInfo latesthotInfo = (AppInfo) activity.mGameLatestAdapter
                        .getItem(index);
                map2.put(AnalyticsHelper.PARAM_POSITION, position
                        + latesthotInfo.appId);
                AnalyticsHelper.trackEvent(activity.mContext,
                        AnalyticsHelper.EVENT_LATEST_LIST, position
                                + latesthotInfo.appId, map2);
                break;
            case TabAct2.GAMEGOOD_TOP_TAB:
                AppInfo goodhotInfo = (AppInfo) activity.mGameGoodAdapter
                        .getItem(index);
                map2.put(AnalyticsHelper.PARAM_POSITION, position
                        + goodhotInfo.appId);
                AnalyticsHelper.trackEvent(activity.mContext,
                        AnalyticsHelper.EVENT_GOOD_LIST, position + goodhotInfo.appId, map2);
                break;
            default:
                break;
        }

    }
}
