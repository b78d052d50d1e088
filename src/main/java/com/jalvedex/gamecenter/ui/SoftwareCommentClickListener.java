/*
 * Handles the comment screen's buttons. The title bar's left view resets the input and closes the
 * screen. The right view builds a Comment from the typed text and the star rating and sends it
 * through CenterController.updateRequester with the activity's mNetHandler and mPackageId, then
 * resets the input. The app_editfb view posts a scroll of the form to its bottom 100 ms later on
 * mHandler.
 */
package com.jalvedex.gamecenter.ui;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.Toast;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.controller.net.data.Comment;
import com.jalvedex.gamecenter.ui.view.TitleBarLayout;

import java.util.Date;

final class SoftwareCommentClickListener implements android.view.View.OnClickListener {
	final SoftwareCommentActivity activity;

	SoftwareCommentClickListener(SoftwareCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The title bar gives its left and right views the ids TITLE_LEFT_ID and TITLE_RIGHT_ID.
		switch (view.getId()) {
		// The left view cancels: the input is reset before the screen closes.
		case TitleBarLayout.TITLE_LEFT_ID:
			SoftwareCommentActivity.resetInput(this.activity);
			this.activity.finish();
			return;
		case TitleBarLayout.TITLE_RIGHT_ID:
			// A comment is sent only when there is text or a non-zero rating; otherwise a toast is
			// shown and nothing is sent.
			if ((this.activity.mEditInput.length() != 0)
					|| (this.activity.mRatingBarEdit.getRating() != 0.0F)) {
				if (this.activity.mCurComment == null)
					this.activity.mCurComment = new Comment();
				this.activity.mCurComment.content = this.activity.mEditInput
						.getText().toString();
				// With no text, the content becomes the rating's canned text: 3.5 stars gives
				// getRateText(7).
				if ((this.activity.mCurComment.content == null)
						|| (this.activity.mCurComment.content.length() == 0))
					this.activity.mCurComment.content = this.activity
							.getRateText((int) (this.activity.mRatingBarEdit
									.getRating() * 2.0F));
				// The rating is stored as stars times 20, so 3.5 stars becomes 70 and 5 stars
				// becomes 100.
				this.activity.mCurComment.rating = ((byte) (int) (this.activity.mRatingBarEdit
						.getRating() * 20.0F));
				this.activity.mCurComment.timeCreated = DateFormat.format(
						"yyyy-MM-dd kk:mm", new Date(System
								.currentTimeMillis())).toString();
				CenterController.updateRequester.sendComment(this.activity.mNetHandler,
						this.activity.mPackageId, this.activity.mCurComment);
				SoftwareCommentActivity.resetInput(this.activity);
			} else {
				Toast.makeText(this.activity, "请输入文字或者星级", Toast.LENGTH_LONG).show();
			}
			return;
		case R.id.app_editfb:
			this.activity.mHandler.postDelayed(
					new SoftwareCommentScrollRunnable(this), 100L);
			return;
		}
	}
}
