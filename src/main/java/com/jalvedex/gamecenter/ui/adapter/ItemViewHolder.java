/*
 * Caches one SoftwareListAdapter2 row's widgets together with its bound AppInfo. getItemView
 * stores it under R.id.view_holder, and refreshStatus and DownloadStateCallback read data from it.
 */
package com.jalvedex.gamecenter.ui.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalvedex.gamecenter.controller.net.data.AppInfo;

final class ItemViewHolder {
    public ImageView iconView = null;
    public TextView nameView = null;
    public RatingBar ratingBar = null;
    public TextView versionView = null;
    public TextView sizeView = null;
    public TextView actionButton = null;
    public ImageView statusIcon =null;
    public AppInfo data = null;
}
