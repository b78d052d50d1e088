/*
 * Caches the five views of one comment row so CommentListAdapter.getView can refill a recycled row
 * without looking them up again.
 */
package com.jalvedex.gamecenter.ui.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

final class CommentViewHolder {

	ImageView avatar;
	
	TextView userName;
	
	RatingBar ratingBar;
	
	TextView date;
	
	TextView content;
	
}
