/*
 * Only onEvent acts: it appends eventId|label to events, with null for a missing label; maps are
 * dropped.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A stand-in for the outside TalkingData analytics SDK (TCAgent), which no package registry
 * serves: it keeps only the members the app calls, records each event in memory as
 * "eventId|label" and sends nothing anywhere.
 */
public class TCAgent {

	/** The events tracked so far, oldest first. */
	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	public static void init(Context context) {
	}

	public static void setReportUncaughtExceptions(boolean report) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onEvent(Context context, String eventId) {
		events.add(eventId + "|" + null);
	}

	public static void onEvent(Context context, String eventId, String label) {
		events.add(eventId + "|" + label);
	}

	public static void onEvent(Context context, String eventId, String label, Map map) {
		events.add(eventId + "|" + label);
	}
}
