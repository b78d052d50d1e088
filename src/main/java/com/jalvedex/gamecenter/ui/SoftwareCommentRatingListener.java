/*
 * Updates the rating label as the star bar changes. A rating near zero turns the label dark gray;
 * any other rating sets the label to that rating's text in a near-black color.
 */
package com.jalvedex.gamecenter.ui;

import android.widget.RatingBar;

import com.jalvedex.gamecenter.R;

final class SoftwareCommentRatingListener implements
        RatingBar.OnRatingBarChangeListener
{
    private SoftwareCommentActivity activity;

    SoftwareCommentRatingListener(SoftwareCommentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onRatingChanged(RatingBar r, float newRating, boolean fromUser)
    {
        if (Math.abs(newRating) < 0.01)
        {
            activity.mEditInput.getText().toString().length();
            activity.mRatingText.setTextColor(activity.getResources().getColor(R.color.dark_gray));
        }
        else
        {
            activity.mRatingText.setTextColor(0xFF1D1D1D);
            // getRateText takes half-star steps, e.g. 2.5 stars gives 5.
            activity.mRatingText.setText(activity.getRateText(Math.round(newRating * 2.0F)));
        }
    }
}
