package com.jalvedex.gamecenter.ui;

import android.view.View;

import com.jalvedex.gamecenter.ui.view.TitleBarLayout;

final class HelpCloseListener implements View.OnClickListener {

	private HelpActivity activity;

	HelpCloseListener(HelpActivity activity) {
		this.activity = activity;
	}

	/**
	 * Finishes the activity only for the title bar's left view. Other ids do nothing.
	 */
	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
		case TitleBarLayout.TITLE_LEFT_ID:
			activity.finish();
			break;
		}
	}
}
