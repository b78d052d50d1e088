/*
 * SoftwareCommentHandler posts this when its message 21 arrives. When run, it puts the activity's
 * mCurComment into the result intent and closes the comment screen.
 */
package com.jalvedex.gamecenter.ui;

import android.app.Activity;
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
		// Returns the sent comment to the caller under COMMENT with RESULT_OK.
		handler.activity.setResult(Activity.RESULT_OK, intent);
		handler.activity.finish();
	}

}
