/*
 * Scrolls the comment screen's mScrollView to its bottom; SoftwareCommentClickListener posts it
 * 100 ms after the app_editfb view is clicked.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;

final class SoftwareCommentScrollRunnable implements Runnable {
	private SoftwareCommentClickListener clickListener;

	SoftwareCommentScrollRunnable(SoftwareCommentClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void run() {
		// FOCUS_DOWN scrolls to the bottom.
		this.clickListener.activity.mScrollView.fullScroll(View.FOCUS_DOWN);
	}
}
