/*
 * Click listener that calls TabAct0.refreshAll on each tap, with no checks of its own.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener
{
	private TabAct0 activity;
	
	RefreshClickListener(TabAct0 activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.refreshAll();
	}
}
