/*
 * When onShake fires, this calls setHotwords on SearchActivity, but only when mAllHotWordsList
 * holds at least one word.
 */
package com.jalvedex.gamecenter.ui;

import com.jalvedex.gamecenter.globalutils.ShakeListener;

final class SearchHotWordsLoadListener implements ShakeListener {
	
	private SearchActivity activity;
	
	SearchHotWordsLoadListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onShake()
	{
		if (activity.mAllHotWordsList.size() > 0) {
			activity.setHotwords();
		}
	}
}
