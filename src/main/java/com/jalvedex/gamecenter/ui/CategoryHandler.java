/*
 * Receives list-request results on the activity's handler: what 17 passes the AppPage in obj to
 * onGetListdata, and what 18 calls onGetListdataFailed. Any other what is ignored after the base
 * handleMessage runs.
 */
package com.jalvedex.gamecenter.ui;

import android.os.Handler;
import android.os.Message;

import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.controller.net.data.AppPage;

/**
 * 分类游戏列表更新Handler类
 */
final class CategoryHandler extends Handler {

	private CategoryRecommondActivity activity;

	CategoryHandler(CategoryRecommondActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 17:
			AppLog.logInfo(CategoryRecommondActivity.TAG, "NetMsg.MSG_GETAPPLIST");
			AppPage page = (AppPage) msg.obj;
			activity.onGetListdata(page);
			break;
		case 18:
			AppLog.logInfo(CategoryRecommondActivity.TAG, "NetMsg.MSG_GETAPPDETAIL_FAILED");
			activity.onGetListdataFailed();
			break;
		}
	}
}
