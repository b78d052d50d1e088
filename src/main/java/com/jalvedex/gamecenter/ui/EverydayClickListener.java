/*
 * Handles a tap on the daily recommended app in TabAct0. If a recommendation with a nonzero appId
 * is loaded, it records an analytics event keyed by the app name and opens the app's detail page.
 * Otherwise it asks for the recommendation again, so the same tap serves as a retry.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;

import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;

import java.util.HashMap;

final class EverydayClickListener implements View.OnClickListener
{
	private TabAct0 activity;
	
	EverydayClickListener(TabAct0 activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
    {
        if (activity.mEverydayInfo != null && activity.mEverydayInfo.appId != 0)
        {
        	HashMap<String, String> params = new HashMap<String, String>();
            params.put(AnalyticsHelper.KEY_APP_NAME, activity.mEverydayInfo.name);
            AnalyticsHelper.trackEvent(activity.mContext, 
            		AnalyticsHelper.EVENT_EVERYDAY_CLICK, 
            		activity.mEverydayInfo.name,
            		params);
            SoftwareDetailActivity.openActivity(activity.mContext, activity.mEverydayInfo.appId, 0);
        }
        else
        {
        	// Clearing mEverydayGetting here matches what EverydayHandler does on every reply, so
        	// the activity sees no request in progress before the new one.
        	activity.mEverydayGetting = false;
        	activity.getEverydayRecommend();
        }
    }
}
