/*
 * Touch listener attached to every grid cell; it takes no action for any event and returns false,
 * so touches still reach the cell's click and long-click handling.
 */
package com.jalvedex.gamecenter.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

final class ChildTouchListener implements android.view.View.OnTouchListener {

	ChildTouchListener(ColumnExpandableAdapter columnexpandableadapter) {
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			break;
		}
		return false;
	}
}
