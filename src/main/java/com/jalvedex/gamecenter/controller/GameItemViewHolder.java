/*
 * Plain holder of six package-visible View fields for one game item.
 */
package com.jalvedex.gamecenter.controller;

import android.view.View;

public final class GameItemViewHolder
{
	View titleView;
	View iconView;
	View priceView;
	View statusView;
	View progressView;
	View buttonView;
}
