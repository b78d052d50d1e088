/*
 * Delivers hot-games list results to TabAct2. A what of 17 passes the AppPage from obj to
 * onReceiveData tagged with the hot tab. A what of 18 shows the retry toast and switches the hot
 * list's "more" item to failed.
 */
package com.jalvedex.gamecenter.ui;

import android.os.Handler;
import android.os.Message;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.controller.net.data.AppPage;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

/**
 * @Class HotListHandler
 * @Description 热门游戏列表页面的消息处理回调函数
 */
final class HotListHandler extends Handler {

    private TabAct2 activity = null;

    HotListHandler(TabAct2 tabAct2) {
        this.activity = tabAct2;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 17:
                AppLog.logInfo(activity.TAG, "NetMsg.MSG_GETAPPLIST");
                // obj must be an AppPage for this message; the tab constant passed with it tells
                // onReceiveData which list to fill.
                AppPage page = (AppPage) msg.obj;
                activity.onReceiveData(TabAct2.GAMEHOT_TOP_TAB, page);
                break;
            case 18:
                AppLog.logInfo(activity.TAG, "NetMsg.MSG_GETAPPDETAIL_FAILED");
                AppUtils2.showToast(R.string.network_download_retry);
                activity.mGameHotMoreListItem.showTimeOutOrFail();
                break;
            default:
                break;
        }
    }
}
