package com.jalvedex.gamecenter.ui;

import android.view.View;

final class HelpCloseListener implements View.OnClickListener {

	private HelpActivity activity;

	HelpCloseListener(HelpActivity activity) {
		this.activity = activity;
	}

	/**
	 * Finishes the activity only for view id 1. Other ids do nothing.
	 */
	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
		case 1:
			activity.finish();
			break;
		}
	}
}
