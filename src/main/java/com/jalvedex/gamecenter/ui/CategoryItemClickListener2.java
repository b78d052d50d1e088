/*
 * Logs an item-click analytics event for a row of the category list, looking up the row's AppInfo
 * in the activity's adapter by the clicked position.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;

import java.util.HashMap;

/**
 * ListView子项控件点击监听器
 */
final class CategoryItemClickListener2 implements AdapterView.OnItemClickListener {

	private CategoryRecommondActivity activity;

	CategoryItemClickListener2(CategoryRecommondActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, final View v, int pos, long id) {
        HashMap<String,String> map = new HashMap<String,String>();
		AppInfo info = (AppInfo) activity.mGameListAdapter.getItem(pos);
		// The label is the position followed by the name, so row 0 named "Go" is reported as "0Go"
		// under the activity title.
		map.put(AnalyticsHelper.KEY_ITEM_CLICK, pos + info.name);
		AnalyticsHelper.trackEvent(activity.mContext, activity.mTitle, pos + info.name, map);
	}
}
