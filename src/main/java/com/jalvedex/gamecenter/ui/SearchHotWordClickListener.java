/*
 * A tapped hot-word button logs a HOT_WORD event, copies its word into the search box and opens
 * SearchResultActivity.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;
import android.widget.Button;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;

final class SearchHotWordClickListener implements android.view.View.OnClickListener {
	
	private SearchActivity activity;
	
	SearchHotWordClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		int position = (Integer)v.getTag(R.id.tag_index);
		String wordKey = ((Button)v).getText().toString();
		// The event label is the tag_index position followed by the word, e.g. position 3 and
		// "chess" give "3chess".
		AnalyticsHelper.trackEvent(activity.mContext, AnalyticsHelper.HOT_WORD, position+wordKey);
		activity.mSearchWord.setText(wordKey);
		
		SearchResultActivity.openActivity(activity.mContext, wordKey);
	}
}
