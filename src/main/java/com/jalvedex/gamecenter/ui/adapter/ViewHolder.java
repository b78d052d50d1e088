/*
 * Holds widget references and the bound AppInfo for a GameListAdapter row. DetailClickListener
 * reads data.appId from a view's plain tag that holds this object. The constructor takes the
 * adapter but stores nothing.
 */
package com.jalvedex.gamecenter.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalvedex.gamecenter.controller.net.data.AppInfo;

public final class ViewHolder {
	AppInfo			data;
	ImageView 		iconView;
	TextView 		nameView;
	RatingBar 		ratingBar;
	TextView 		sizeView;
	TextView 		descriptionView;
	TextView 		statusView;
	TextView		categoryView;
	TextView 		fileSizeView;
	View 			arrowView;
	ImageView		badgeView;

    public ViewHolder(GameListAdapter adapter) {
    }
}
