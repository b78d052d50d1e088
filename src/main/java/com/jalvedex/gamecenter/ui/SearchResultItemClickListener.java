/*
 * Logs a RESULT_ITEM analytics event when a result row is tapped, looking up the AppInfo in the
 * activity's mGameListAdapter by the tapped position.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;

import java.util.HashMap;

final class SearchResultItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	
	private SearchResultActivity activity;
	
	SearchResultItemClickListener(SearchResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		HashMap<String, String> map = new HashMap<String, String>();
		AppInfo app = (AppInfo) activity.mGameListAdapter.getItem(position);
		// The label and the POSITION_KEY value are both the position followed by the app name,
		// e.g. row 0 for "Chess" gives "0Chess".
		map.put(AnalyticsHelper.POSITION_KEY, position + app.name);
		AnalyticsHelper.trackEvent(activity.mContext, AnalyticsHelper.RESULT_ITEM, position + app.name, map);
	}

}
