/*
 * Handler that, for any message, snaps its AutoScrollViewGroup to the group's current screen index
 * as read at handling time, passing false as the snap's second argument.
 */
package com.jalvedex.gamecenter.ui.view;

import android.os.Handler;
import android.os.Message;

import com.jalvedex.gamecenter.app.AppLog;

final class ScrollSnapHandler extends Handler
{
	private AutoScrollViewGroup scrollGroup;

	ScrollSnapHandler(AutoScrollViewGroup scrollViewGroup)
	{
	scrollGroup = scrollViewGroup;

	}

	@Override
	public final void handleMessage(Message message)
	{
	super.handleMessage(message);
	AppLog.logWarning(AutoScrollViewGroup.TAG, "mHandler snapToScreen in threadid = " + Thread.currentThread().getId());
	scrollGroup.snapToScreen(scrollGroup.mCurScreen, false);

	}
}
