/*
 * Launches the app shown on the detail screen by its package name through AppUtils.launchApp, and
 * does nothing while mAppInfoExt is null.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;

import com.jalvedex.gamecenter.globalutils.AppUtils;

final class SoftwareDetailOpenAppListener implements android.view.View.OnClickListener {
	private SoftwareDetailActivity activity;
	
	SoftwareDetailOpenAppListener(SoftwareDetailActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onClick(View v)
	{
		if (activity.mAppInfoExt != null) {
			AppUtils.launchApp(activity.mAppInfoExt.packageName, activity.mContext);
		}
	}
}
