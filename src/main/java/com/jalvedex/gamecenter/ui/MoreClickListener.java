/*
 * Dispatches clicks on the More page by view id. Check update, feedback and about each log an
 * analytics event first, then call checkUpdate, open feedback through agent when it is set, or
 * start HelpActivity.
 */
package com.jalvedex.gamecenter.ui;

import android.content.Intent;
import android.view.View;

import com.jalvedex.gamecenter.R;

import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;

/**
 * 更多页面点击监听器
 */
final class MoreClickListener implements View.OnClickListener {

	private MoreActivity activity;

	MoreClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
			case R.id.more_layout_check_update:
				AnalyticsHelper.trackEvent(activity.mContext, AnalyticsHelper.EVENT_MORE,
						AnalyticsHelper.LABEL_CHECK_UPDATE);
				activity.checkUpdate();
				break;
			case R.id.more_layout_feedback:
				AnalyticsHelper.trackEvent(activity.mContext, AnalyticsHelper.EVENT_MORE,
						AnalyticsHelper.LABEL_FEEDBACK);
				if (activity.agent != null) {
					activity.agent.startFeedbackActivity();
				}
				break;
			case R.id.more_layout_about:
				AnalyticsHelper.trackEvent(activity.mContext, AnalyticsHelper.EVENT_MORE,
						AnalyticsHelper.LABEL_HELP);
				final Intent intent = new Intent(activity, HelpActivity.class);
				activity.startActivity(intent);
				break;
			// A view with id 99 finishes the activity unless it is already finishing; unmatched
			// ids do nothing.
			case 99:
				if (!activity.isFinishing()) {
					activity.finish();
				}
				break;
		}
	}
}
