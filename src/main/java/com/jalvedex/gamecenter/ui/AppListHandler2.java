/*
 * Handles the category request results for TabAct1: a success message replaces the activity's tag
 * list and loads its icons, and a failure shows a retry toast and reports msg.arg1 back to the
 * activity.
 */
package com.jalvedex.gamecenter.ui;

import android.os.Handler;
import android.os.Message;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.controller.net.data.TagInfo;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

import java.util.ArrayList;

/**
 * @Class AppListHandler2
 * @Description 分类列表页面的消息处理回调函数，包括分类的数据请求返回handleMessage
 */
final class AppListHandler2 extends Handler {

    private TabAct1 activity = null;

    AppListHandler2(TabAct1 tabAct1) {
        this.activity = tabAct1;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Cleared for every message, whatever its what value, so the activity can send its next
        // request.
        activity.isRequesting = false;
        switch (msg.what) {
            case 57:
                AppLog.logInfo(activity.TAG, "NetMsg.MSG_GETAPPLIST");
                // The list is swapped before loadTagIcon runs, so icons are loaded for the new
                // tags; obj must be an ArrayList of TagInfo.
                activity.mList = (ArrayList<TagInfo>) msg.obj;
                
                activity.loadTagIcon();
                break;
            case 58:
                AppLog.logInfo(activity.TAG, "NetMsg.MSG_GETAPPDETAIL_FAILED");
                AppUtils2.showToast(R.string.network_download_retry);
                activity.onReceiveCategoryDataFailed(msg.arg1);
                break;
            default:
                break;
        }
    }
}
