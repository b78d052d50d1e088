/*
 * Any click calls SearchActivity.setHotwords, but the call is skipped while mAllHotWordsList is
 * still empty.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;

final class SearchHotWordsRefreshListener implements android.view.View.OnClickListener
{
	private SearchActivity activity;
	
	SearchHotWordsRefreshListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		if (activity.mAllHotWordsList.size() > 0) {
			activity.setHotwords();
		}
	}
}
