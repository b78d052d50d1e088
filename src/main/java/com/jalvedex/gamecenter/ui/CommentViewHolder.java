/*
 * Plain holder for the views of one comment row: its container, avatar, user name, text, time and
 * rating bar.
 */
package com.jalvedex.gamecenter.ui;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

final class CommentViewHolder
{
    ViewGroup container;
    ImageView avatar;
    TextView userName;
    TextView commentContent;
    TextView commentTime;
    RatingBar ratingBar;
}
