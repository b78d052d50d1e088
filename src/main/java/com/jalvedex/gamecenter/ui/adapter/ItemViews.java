/*
 * Groups the views of one list item, including its action, exchange and delete buttons, with the
 * AppInfo it shows. Every field stays null until a caller assigns it.
 */
package com.jalvedex.gamecenter.ui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvedex.gamecenter.controller.net.data.AppInfo;

/**
 * description: 保存一个item的成员变量
 * 
 */
final class ItemViews {
    public ImageView icon = null;

    public TextView name = null;

    public TextView size = null;

    public TextView description = null;

    public TextView version = null;

    public Button actionButton = null;

    public Button exchangeButton = null;

    public Button deleteButton = null;
    
    public AppInfo software = null;
}
