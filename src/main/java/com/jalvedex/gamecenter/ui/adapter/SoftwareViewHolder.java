/*
 * Keeps one tile row's views together with the AppInfo bound to it. SoftwareListAdapter fills and
 * reuses it, and DownloadStateListener2 and the click listeners read it.
 */
package com.jalvedex.gamecenter.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvedex.gamecenter.controller.net.data.AppInfo;

/**
 * description: 保存一个item的成员变量
 */
public final class SoftwareViewHolder {
    ImageView icon;

    TextView name;

    TextView size;

    TextView description;

    TextView version;

    TextView statusText;

    ImageView statusIcon;

    View row;

    /**
     * Replaced on each bind, so it names the app the row currently shows.
     */
    AppInfo software;

    public SoftwareViewHolder(SoftwareListAdapter adapter) {}
}
