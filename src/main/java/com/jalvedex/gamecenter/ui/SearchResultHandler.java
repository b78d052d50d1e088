/*
 * Delivers search results to SearchResultActivity. For what 17, the items of the AppPage in
 * msg.obj go to onGetWordSearch. For what 18, it shows a load-failure toast and calls
 * onGetWordSearchFailed. Other codes are ignored.
 */
package com.jalvedex.gamecenter.ui;

import android.os.Handler;
import android.os.Message;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.controller.net.data.AppPage;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

final class SearchResultHandler extends Handler
{
    private SearchResultActivity activity;

    SearchResultHandler(SearchResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
            case 17:
            {
                AppLog.logInfo(SearchResultActivity.TAG, "NetMsg.MSG_GETAPPLIST");
                // For code 17, msg.obj must be a non-null AppPage; its items list is handed over
                // as is.
                AppPage page = (AppPage) msg.obj;
                activity.onGetWordSearch(page.items);
            }
            break;
            case 18:
            {
                AppLog.logInfo(SearchResultActivity.TAG, "NetMsg.MSG_GETAPPDETAIL_FAILED");
                AppUtils2.showToast(R.string.get_app_list_failed);
                activity.onGetWordSearchFailed();
            }
            break;
        }
    }
}
