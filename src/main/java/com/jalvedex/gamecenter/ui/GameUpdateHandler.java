/*
 * Applies network and install events to the game update page. what 17 passes the fetched AppPage
 * items to onReceiveUpdateData. what 18 shows a toast and calls onReceiveUpdateDataFailed. what 4
 * removes an app from mUpdateDataList once an AllApkInfo with the same package and version code
 * arrives, then rebuilds the adapter from that list.
 */
package com.jalvedex.gamecenter.ui;

import android.os.Handler;
import android.os.Message;

import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.controller.net.data.AppPage;
import com.jalvedex.gamecenter.data.AllApkInfo;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

/**
 * 游戏更新列表 Handler类
 */
final class GameUpdateHandler extends Handler {
	
	private GameUpdateActivity activity;
	
	GameUpdateHandler(GameUpdateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 17:
			AppLog.logInfo(GameUpdateActivity.TAG, "NetMsg.MSG_GETAPPLIST");
			AppPage page = (AppPage) msg.obj;
			activity.onReceiveUpdateData(page.items);
			break;
		case 18:
			AppLog.logInfo(GameUpdateActivity.TAG, "NetMsg.MSG_GETAPPDETAIL_FAILED");
			AppUtils2.showToast(2131296296);
			activity.onReceiveUpdateDataFailed();
			break;
		case 4:
            AllApkInfo info = (AllApkInfo) msg.obj;
            if (activity.mUpdateDataList == null
                    || info == null) {
                break;
            }

            for (AppInfo appInfo : activity.mUpdateDataList) {
                if(appInfo.packageName.equals(info.packageName)){
                	if(appInfo.versionCode == info.versionCode){
                		// The following break exits the for loop right after remove, so the list
                		// is not iterated again once changed, and at most one entry is removed per
                		// message.
                		activity.mUpdateDataList.remove(appInfo);
                		activity.mUpdateListAdapter.clear();
                		activity.mUpdateListAdapter.addItems(activity.mUpdateDataList);
                		activity.mUpdateListAdapter.notifyDataSetChanged();
                		break;
                	}
                }
            }
			break;
		}
	}
}
