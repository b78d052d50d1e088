/*
 * Runs a new search from the search button on the results screen. It uses the typed word, or the
 * field's hint when nothing is typed, logs it as SEARCH_WORD and reloads the results in place with
 * getWordSearch. When there is neither text nor hint, it shows the empty-word toast.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

final class SearchResultSearchClickListener implements
        android.view.View.OnClickListener {

    private SearchResultActivity activity;

    SearchResultSearchClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String wordKey = (activity.mSearchWord.getText() == null) ? ""
                : activity.mSearchWord.getText().toString();
        if (wordKey == null || wordKey.length() <= 0) {
            wordKey = (activity.mSearchWord.getHint() == null) ? ""
                    : activity.mSearchWord.getHint().toString();
        }
        if (wordKey != null && wordKey.length() > 0) {
            AnalyticsHelper.trackEvent(activity.mContext,
                    AnalyticsHelper.SEARCH_WORD, wordKey);
            activity.getWordSearch(wordKey);
        } else {
            AppUtils2.showToast(R.string.search_word_empty);
        }
    }
}
