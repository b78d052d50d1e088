/*
 * Click listener that calls AppUtils2.openSettings on every tap, ignoring the clicked view; the
 * TActivity argument is not kept.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;

import com.jalvedex.gamecenter.globalutils.AppUtils2;

final class StatisticsClickListener implements View.OnClickListener
{
	StatisticsClickListener(TActivity tActivity)
	{
		
	}
	
	@Override
	public final void onClick(View view)
    {
        AppUtils2.openSettings();
    }
}
