/*
 * Provides static logging entry points whose bodies are empty, so no call produces output, and
 * isEnabled and isLogFileEnabled always return false.
 */
package com.jalvedex.gamecenter.app;

import java.util.HashMap;

/**
 * Logging helpers; all output is disabled.
 */
public final class AppLog {

	private static String logTag = "BaoziGame";

	private static boolean verbose = false;

	public static boolean enabled = false;

	private static HashMap timers = new HashMap();

	private static HashMap counters = new HashMap();

	private static long lastTimestamp = 0;

	/**
	 * Records the current wall-clock time in the shared lastTimestamp field.
	 */
	public static void startTimer(String name) {
		lastTimestamp = System.currentTimeMillis();
		String timerName = name + " " + lastTimestamp;
	}


  public static boolean isEnabled() {
    return false;
  }

  public static void logDefault(String tag, String msg) {
  }

  public static void logWarning(String tag, String msg) {
  }

  /**
   * The only logger here that delegates: it forwards to writeLog with error set to false, which
   * ends in the same empty body.
   */
  public static void logError(String tag, String msg) {
    writeLog(tag, msg, false);
  }

  public static void logWarning(String msg) {
  }

  public static void logInfo(String msg) {
  }

  public static void logInfo(String tag, String msg) {
  }

  public static void writeLog(String tag, String msg, boolean error) {
  }
  public static boolean isLogFileEnabled() {
    return false;
  }
}
