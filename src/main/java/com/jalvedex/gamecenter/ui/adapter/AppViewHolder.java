/*
 * Per-cell holder for SelectableAppAdapter: the cell's views, the bound AppInfo and its check
 * state, which starts true like an app with no recorded state.
 */
package com.jalvedex.gamecenter.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.jalvedex.gamecenter.controller.net.data.AppInfo;

final class AppViewHolder {
	public ImageView checkIcon;
	public ImageView thumbnail;
	public TextView title;
	public TextView sizeText;
	public TextView subtitle;
	public AppInfo app;
	public boolean checked;

	AppViewHolder() {
		checkIcon = null;
		thumbnail = null;
		title = null;
		sizeText = null;
		subtitle = null;
		app = null;
		checked = true;
	}
}
