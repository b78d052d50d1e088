/*
 * Receives the page results for TabAct2's good-games list. A what of 17 hands the AppPage in obj
 * to onReceiveData under the good tab. A what of 18 shows a retry toast and puts that list's
 * "more" item into its failure state.
 */
package com.jalvedex.gamecenter.ui;

import android.os.Handler;
import android.os.Message;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.controller.net.data.AppPage;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

/**
 * @Class GoodListHandler
 * @Description 精品游戏列表页面的消息处理回调函数
 */
final class GoodListHandler extends Handler {

    private TabAct2 activity = null;

    GoodListHandler(TabAct2 tabAct2) {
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

        // Any other what value is ignored; unlike the category handler, no request flag is cleared
        // here.
        switch (msg.what) {
            case 17:
                AppLog.logInfo(activity.TAG, "NetMsg.MSG_GETAPPLIST");
                AppPage page = (AppPage) msg.obj;
                activity.onReceiveData(TabAct2.GAMEGOOD_TOP_TAB, page);
                break;
            case 18:
                AppLog.logInfo(activity.TAG, "NetMsg.MSG_GETAPPDETAIL_FAILED");
                AppUtils2.showToast(R.string.network_download_retry);
                activity.mGameGoodMoreListItem.showTimeOutOrFail();
                break;
            default:
                break;
        }
    }
}
