/*
 * Opens SearchActivity when the search field or its cancel button is tapped in TabAct2. It first
 * copies the field's hint into mSearchWord.
 */
package com.jalvedex.gamecenter.ui;

import android.content.Intent;
import android.view.View;

import com.jalvedex.gamecenter.R;

final class SearchHintClickListener implements View.OnClickListener {

    private TabAct2 activity = null;

    /**
     * @param tabAct2
     *            依赖注入
     */
    SearchHintClickListener(TabAct2 tabAct2) {
        this.activity = tabAct2;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.msearch_edittext:
            case R.id.msearch_btn_cancel:
                // With no field or no hint, mSearchWord is reset to null, so a hint from an
                // earlier tap is never carried over.
                if (activity.mSearchTV != null
                        && activity.mSearchTV.getHint() != null) {
                    activity.mSearchWord = activity.mSearchTV.getHint()
                            .toString();
                } else {
                    activity.mSearchWord = null;
                }
                // The bar only stands for the search screen, which the title bar does not offer here.
                activity.startActivity(new Intent(activity, SearchActivity.class));
                break;
            default:
                break;
        }

    }
}
