/*
 * Long-pressing a row in TabAct3's local game list toggles that row's expanded state in
 * mLocalGameListAdapter.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jalvedex.gamecenter.app.AppLog;

/**
 * @Class LocalGameLongClickListener
 * @Description 本地已安装游戏的LongClick事件回调函数
 */
final class LocalGameLongClickListener implements AdapterView.OnItemLongClickListener {

    private TabAct3 activity = null;

    /**
     * @param tabAct3
     *            依赖注入
     */
    LocalGameLongClickListener(TabAct3 tabAct3) {
        this.activity = tabAct3;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> arg0, View arg1,
            int position, long arg3) {
        AppLog.logError(TabAct3.TAG, "onItemLongClick");
        activity.mLocalGameListAdapter.toggleExpanded(position);

        // Returning true consumes the long press, so the list does not also report a normal click
        // for it.
        return true;
    }
}
