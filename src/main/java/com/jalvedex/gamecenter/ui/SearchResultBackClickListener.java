package com.jalvedex.gamecenter.ui;

import android.view.View;

import com.jalvedex.gamecenter.R;

final class SearchResultBackClickListener implements View.OnClickListener
{
    private SearchResultActivity activity;

    SearchResultBackClickListener(SearchResultActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        // Only the title bar back icon reacts. Other views that share this listener are
        // ignored.
        switch (v.getId())
        {
            case R.id.title_back: {
                activity.onBackPressed();
                break;
            }
            default:
                break;
        }
    }
}
