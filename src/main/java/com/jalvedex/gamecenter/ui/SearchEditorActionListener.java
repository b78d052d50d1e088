/*
 * Handles the keyboard's search action in the search box: a non-empty typed word opens
 * SearchResultActivity, and an empty one shows a toast.
 */
package com.jalvedex.gamecenter.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

final class SearchEditorActionListener implements TextView.OnEditorActionListener
{
	private SearchActivity activity;
	
	SearchEditorActionListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {
		boolean handled = false;
		switch(actionId) {
		case EditorInfo.IME_ACTION_SEARCH:
			String wordKey = activity.mSearchWord.getText().toString();
			if(wordKey != null && wordKey.length() > 0) {
				SearchResultActivity.openActivity(activity.mContext, wordKey);
			} else {
				AppUtils2.showToast(R.string.search_word_empty);
			}
			// IME_ACTION_SEARCH is consumed even on empty input; other action ids return false and
			// get the editor's default handling.
			handled = true;
		}
		return handled;
	}

}
