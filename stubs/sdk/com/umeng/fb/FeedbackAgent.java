/*
 * Only startFeedbackActivity acts: it adds one to opened.
 */
package com.umeng.fb;

import android.content.Context;

/**
 * A stand-in for the outside Umeng feedback SDK (FeedbackAgent), which no package registry
 * serves: it keeps only the members the app calls and counts the requests for the feedback
 * screen; it opens no vendor screen and sends nothing anywhere.
 */
public class FeedbackAgent {

	/** How many times the feedback screen was asked for. */
	public static int opened = 0;

	public FeedbackAgent(Context context) {
	}

	/** The vendor fetches replies here; there are none to fetch. */
	public void sync() {
	}

	public void startFeedbackActivity() {
		opened++;
	}
}
