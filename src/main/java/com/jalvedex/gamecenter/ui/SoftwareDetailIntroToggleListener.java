/*
 * Toggles the detail screen's app introduction between its brief view and its full view, and swaps
 * the arrow icon to match.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;

import com.jalvedex.gamecenter.R;

final class SoftwareDetailIntroToggleListener implements android.view.View.OnClickListener
{
    private SoftwareDetailActivity activity;

    SoftwareDetailIntroToggleListener(SoftwareDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        // Only a title longer than INTRODUCE_NUM characters toggles; a null or shorter title
        // leaves both views unchanged. A GONE full view means expand, otherwise collapse.
        // mAppInfoExt must be non-null here.
        if(activity.mAppInfoExt.title != null && activity.mAppInfoExt.title.length() > activity.INTRODUCE_NUM){
            if(activity.mSoftIntroduce.getVisibility() == View.GONE){
                activity.mSoftIntroduce.setVisibility(View.VISIBLE);
                activity.mSoftIntroduceBrief.setVisibility(View.GONE);
                activity.mSpreadButton.setImageResource(R.drawable.arrow_up);
            }else{
                activity.mSoftIntroduceBrief.setVisibility(View.VISIBLE);
                activity.mSoftIntroduce.setVisibility(View.GONE);
                activity.mSpreadButton.setImageResource(R.drawable.arrow_down);
            }
        }
    }
}
