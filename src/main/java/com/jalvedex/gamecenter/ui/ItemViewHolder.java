/*
 * Holds the views of one advertisement item and the AdvInfo it shows.
 */
package com.jalvedex.gamecenter.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.jalvedex.gamecenter.controller.net.data.AdvInfo;

/**
 * @Class ItemViewHolder
 * @Description 广告项的显示控件的持有类
 */
public final class ItemViewHolder {
    AdvInfo item;
    ImageView imageView;
    ImageView badgeView;
    TextView titleView;
    TextView subtitleView;

    /**
     * The TabAct0 argument is accepted but not kept.
     */
    public ItemViewHolder(TabAct0 tabAct0) {
    }
}
