/*
 * Handles taps on a GameListAdapter row's action control, whose tag must be that row's AppInfo.
 * Items without a URL are ignored. Otherwise the adapter's optional actionListener hears the tap
 * first, then a recorded package is launched, or failing that the download controller takes the
 * tap.
 */
package com.jalvedex.gamecenter.ui.adapter;

import android.view.View;

import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.globalutils.AppUtils;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

final class ActionClickListener implements View.OnClickListener {
	private GameListAdapter	mAdapter;

	ActionClickListener(GameListAdapter adapter) {
		mAdapter = adapter;
	}

	@Override
	public void onClick(View v) {
		final AppInfo itemInfo = (AppInfo)v.getTag();
        if(null != itemInfo && null != itemInfo.url) { 
    		if(null != mAdapter.actionListener)
    			mAdapter.actionListener.onClick(v);
    		
	        if(null != itemInfo.packageName && AppUtils2.isAppRecorded(itemInfo.packageName))
	            AppUtils.launchApp(itemInfo.packageName, mAdapter.activity);
			else if(null != mAdapter.downloadController)
			    mAdapter.downloadController.onViewClick(v, itemInfo);
        }
	}
}
