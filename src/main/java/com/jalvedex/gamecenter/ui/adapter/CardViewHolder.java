/*
 * Holds the icon, title and subtitle views of one card item so they can be kept together for a
 * list row.
 */
package com.jalvedex.gamecenter.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * description: 保存一个标签项item的成员变量
 */
public class CardViewHolder {

    ImageView icon;

    TextView title;

    TextView subtitle;

    public CardViewHolder(AppListAdapter adapter) {}

}
