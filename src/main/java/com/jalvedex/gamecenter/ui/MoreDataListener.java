/*
 * Drives paging for the category list: getMoreData requests the given page by tag or by id,
 * depending on mCategoryType, and results are delivered to the activity's mHandler. onTimeout does
 * nothing.
 */
package com.jalvedex.gamecenter.ui;

import android.widget.AbsListView;

import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.controller.IconLoader;
import com.jalvedex.gamecenter.ui.view.MoreListItem.IMoreDataListener;

/**
 * 分类游戏列表更多数据监听器
 */
final class MoreDataListener implements IMoreDataListener {

	private CategoryRecommondActivity activity;

	MoreDataListener(CategoryRecommondActivity activity) {
		this.activity = activity;
	}

	@Override
	public void getMoreData(AbsListView view, int page) {
		// If mCategoryType matches neither constant, no request is made.
		if (activity.mCategoryType == CategoryRecommondActivity.CATEGORY_TYPE_TAG) {
			CenterController.updateRequester
					.requestListByTag(activity.mHandler, activity.mCategoryTag, page);
		} else if (activity.mCategoryType == CategoryRecommondActivity.CATEGORY_TYPE_ID) {
			CenterController.updateRequester
					.requestListById(activity.mHandler, activity.mCategoryId, page);
		}
	}

	@Override
	public void onTimeout() {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Pending icon loads are started only when scrolling goes idle.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			IconLoader.getInstance().loadPending();
		}
	}
}
