/*
 * Only onEvent acts, adding eventId|label to events, with null as the label when none is passed,
 * map or not.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A stand-in for the outside Umeng analytics SDK (MobclickAgent). The served jar fails bytecode
 * verification under the test host and would need a vendor key and network to do anything, so
 * this keeps only the members the app calls, records each event in memory as "eventId|label"
 * and sends nothing anywhere.
 */
public class MobclickAgent {

	/** The events tracked so far, oldest first. */
	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
		events.add(eventId + "|" + null);
	}

	public static void onEvent(Context context, String eventId, String label) {
		events.add(eventId + "|" + label);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		events.add(eventId + "|" + null);
	}
}
