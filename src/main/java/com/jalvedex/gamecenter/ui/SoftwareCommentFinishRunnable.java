package com.jalvedex.gamecenter.ui;

import android.content.Intent;

final class SoftwareCommentFinishRunnable implements Runnable {
	private SoftwareCommentHandler handler;

	SoftwareCommentFinishRunnable(SoftwareCommentHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		Intent intent = new Intent();
		intent.putExtra(SoftwareCommentActivity.COMMENT,
				handler.activity.mCurComment);
		// Returns the sent comment to the caller under COMMENT with result -1, which is
		// Activity.RESULT_OK.
		handler.activity.setResult(-1, intent);
		handler.activity.finish();
	}

}
