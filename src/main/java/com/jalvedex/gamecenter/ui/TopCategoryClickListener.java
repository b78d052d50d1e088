/*
 * Records a top-category analytics event, using its name as both event and label. It then opens
 * CategoryRecommondActivity from AppUtils.currentActivity with two strings from TabAct0's
 * resources: one looked up by a raw resource id and the other R.string.hot_rank.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.globalutils.AppUtils;

final class TopCategoryClickListener implements View.OnClickListener
{
	private TabAct0 activity;
	
	TopCategoryClickListener(TabAct0 activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		 AnalyticsHelper.trackEvent(
				 activity.mContext,
                 AnalyticsHelper.EVENT_TOP_CATEGORY, AnalyticsHelper.EVENT_TOP_CATEGORY);
         CategoryRecommondActivity.openActivity(AppUtils.currentActivity,
        		 activity.getString(2131296390), activity.getString(R.string.hot_rank));
	}
}
