/*
 * Delivers hot-word results to SearchActivity. For what 23 it passes msg.obj to onGetHotWords; for
 * what 24 it shows a failure toast and calls onGetHotWordsFailed.
 */
package com.jalvedex.gamecenter.ui;

import android.os.Handler;
import android.os.Message;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

import java.util.ArrayList;

final class SearchHotWordsHandler extends Handler {
	private SearchActivity activity;

	SearchHotWordsHandler(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		
		switch(msg.what) {
		case 23: {
			AppLog.logInfo(activity.TAG, "NetMsg.MSG_GETAPPLIST");
			// msg.obj is cast unchecked, so the sender must put an ArrayList<String> there for
			// code 23.
			activity.onGetHotWords((ArrayList<String>)msg.obj);
			break;
		}
		case 24:{
			AppLog.logInfo(activity.TAG, "NetMsg.MSG_GETAPPDETAIL_FAILED");
			AppUtils2.showToast(R.string.get_hotwords_failed);
			activity.onGetHotWordsFailed();
			break;
		}
		}
	}

}
