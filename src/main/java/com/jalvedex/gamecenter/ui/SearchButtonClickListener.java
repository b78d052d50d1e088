/*
 * Runs a search from the search button. It takes the typed word, or the field's hint when nothing
 * is typed, logs it as a SEARCH_WORD event and opens SearchResultActivity with it. When there is
 * neither text nor hint, it shows the empty-word toast instead.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

final class SearchButtonClickListener implements android.view.View.OnClickListener {
	
	private SearchActivity activity;
	
	SearchButtonClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String wordKey = (activity.mSearchWord.getText() == null)?"":activity.mSearchWord.getText().toString();
		if(wordKey == null || wordKey.length() <= 0) {
			wordKey = (activity.mSearchWord.getHint() == null)?"":activity.mSearchWord.getHint().toString();
		}
		if(wordKey != null && wordKey.length() > 0) {
			AnalyticsHelper.trackEvent(activity.mContext, AnalyticsHelper.SEARCH_WORD, wordKey);
			SearchResultActivity.openActivity(activity.mContext, wordKey);
		} else {
			AppUtils2.showToast(R.string.search_word_empty);
		}
	}
}
