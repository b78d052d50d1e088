/*
 * Passes the detail page's progress request straight to AppUtils.getPercent, so both share one
 * rounding and clamping rule.
 */
package com.jalvedex.gamecenter.globalutils;

/**
 * Download progress for the detail page; the percentage itself is AppUtils.getPercent.
 */
public final class ProgressUtils {

	private ProgressUtils() {
	}

	public static int getPercent(long total, long done, String url) {
		return AppUtils.getPercent(total, done, url);
	}
}
