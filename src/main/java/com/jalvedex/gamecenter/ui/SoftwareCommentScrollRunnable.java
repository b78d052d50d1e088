package com.jalvedex.gamecenter.ui;

final class SoftwareCommentScrollRunnable implements Runnable {
	private SoftwareCommentClickListener clickListener;

	SoftwareCommentScrollRunnable(SoftwareCommentClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void run() {
		// 130 is View.FOCUS_DOWN, which scrolls to the bottom.
		this.clickListener.activity.mScrollView.fullScroll(130);
	}
}
