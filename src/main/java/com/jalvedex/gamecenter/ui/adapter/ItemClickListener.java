/*
 * Opens the detail screen for a tapped SoftwareListAdapter2 row and logs an analytics event first.
 * The adapter installs it as its item click listener in its constructor.
 */
package com.jalvedex.gamecenter.ui.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.globalutils.AppUtils2;
import com.jalvedex.gamecenter.ui.SoftwareDetailActivity;

import java.util.HashMap;

final class ItemClickListener implements AdapterView.OnItemClickListener{
    private SoftwareListAdapter2	 adapter;

	ItemClickListener(SoftwareListAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps that AppUtils2.isRapidClick flags are dropped before any lookup, logging or
		// navigation.
		if(AppUtils2.isRapidClick())
			return;
        final AppInfo itemInfo = (AppInfo)adapter.items.get(position);
        if(null != itemInfo) {
    		HashMap<String, String> map = new HashMap<String ,String>();
    		// The logged value joins position and name, so row 0 named "Go" logs "0Go".
    		map.put(AnalyticsHelper.KEY_ITEM_POSITION, position + itemInfo.name);
    		AnalyticsHelper.trackEvent(adapter.activity, AnalyticsHelper.EVENT_SOFTWARE_ITEM, position + itemInfo.name, map);
            SoftwareDetailActivity.openActivity(adapter.activity, itemInfo.appId, 0);		
        }
	}
}
