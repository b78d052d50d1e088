/*
 * Handles the keyboard search action inside SearchResultActivity. A non-empty typed word reruns
 * the search in place through getWordSearch, without opening a new screen. An empty field only
 * shows the empty-word toast.
 */
package com.jalvedex.gamecenter.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

final class SearchResultEditorActionListener implements TextView.OnEditorActionListener
{
    private SearchResultActivity activity;

    SearchResultEditorActionListener(SearchResultActivity activity)
    {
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
                    activity.getWordSearch(wordKey);
                } else {
                    AppUtils2.showToast(R.string.search_word_empty);
                }
                // The action counts as handled in both branches; other action ids return false, so
                // the editor handles them itself.
                handled = true;
        }
        return handled;
    }

}
