/*
 * Passes any click to the SearchActivity's onBackPressed, giving the same result as the device
 * back key.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;

final class SearchBackClickListener implements android.view.View.OnClickListener {
	
	private SearchActivity activity;
	
	SearchBackClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
