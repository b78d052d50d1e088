/*
 * Plain holder for the views of one game row plus the AppInfo it shows; every field starts null
 * and is filled by whoever builds the row.
 */
package com.jalvedex.gamecenter.ui;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalvedex.gamecenter.controller.net.data.AppInfo;

/**
 * @Class AppViewHolder
 * @Description 游戏列表页面中的选项卡中的显示控件的持有类
 */
final class AppViewHolder {
    public ImageView icon = null;
    public TextView titleText = null;
    public RatingBar ratingBar = null;
    public TextView sizeText = null;
    public TextView downloadCountText = null;
    public TextView categoryText = null;
    public TextView descriptionText = null;
    public AppInfo gameInfo = null;
}
