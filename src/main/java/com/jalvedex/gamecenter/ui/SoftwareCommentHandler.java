package com.jalvedex.gamecenter.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SoftwareCommentHandler extends Handler {
	final SoftwareCommentActivity activity;

	SoftwareCommentHandler(SoftwareCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// 21 means the comment was sent: toast, then finish after 100 ms. 22 only shows the
		// failure toast.
		switch (msg.what) {
		case 21:
			Toast.makeText(this.activity, "评论成功", Toast.LENGTH_LONG).show();
			this.activity.mHandler.postDelayed(
					new SoftwareCommentFinishRunnable(this), 100L);
			break;
		case 22:
			Toast.makeText(this.activity, "评论失败", Toast.LENGTH_LONG).show();
			break;
		}
	}
}
