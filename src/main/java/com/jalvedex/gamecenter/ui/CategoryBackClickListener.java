package com.jalvedex.gamecenter.ui;

import android.view.View;

import com.jalvedex.gamecenter.R;

/**
 * 分类游戏列表返回事件监听器
 */
final class CategoryBackClickListener implements View.OnClickListener {

	private CategoryRecommondActivity activity;

	CategoryBackClickListener(CategoryRecommondActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only the title_left_iv view triggers back navigation. Other ids are ignored.
	 */
	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
		case R.id.title_left_iv:
			activity.onBackPressed();
			break;
		default:
			break;
		}
	}
}
