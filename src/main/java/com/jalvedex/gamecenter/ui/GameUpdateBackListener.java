/*
 * Sends every click on the bound view in the game update page to the activity's onBackPressed,
 * without checking the view id.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;

/**
 * 游戏更新页   返回   监听器
 */
final class GameUpdateBackListener implements View.OnClickListener {
	
	private GameUpdateActivity activity;
	
	GameUpdateBackListener(GameUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
