/*
 * Handles uncaught exceptions by appending a crash record to exception.log.txt in the log storage
 * directory, then passing the throwable to CrashReporter and then to the handler that was the
 * default before this one. The record holds a separator, build details from BuildInfo, a local
 * timestamp and the full stack trace. FileUtils.installCrashHandler creates it wrapping the
 * previous default handler.
 */
package com.jalvedex.gamecenter.app;

import android.text.format.Time;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.Thread.UncaughtExceptionHandler;

final class CrashLogHandler implements UncaughtExceptionHandler {

	/**
	 * The previous default handler, which may be null, in which case handling ends after
	 * reporting.
	 */
	private UncaughtExceptionHandler defaultHandler;

	/**
	 * 设置使用默认的异常处理器
	 */
	public CrashLogHandler(UncaughtExceptionHandler handler) {
		defaultHandler = handler;
	}

	@Override
	public final void uncaughtException(Thread t, Throwable e) {
		// The stack trace is rendered into memory first so it can be written after the header
		// lines.
		Writer errorInfo = new StringWriter();
		PrintWriter printWriter = new PrintWriter(errorInfo);
		e.printStackTrace(printWriter);
		BufferedWriter bufferWriter = null;
		try {
			String crashPath = FileUtils.getStorageDir(
					CenterApp.getAppContext(), StoragePaths.logDir)
					+ "/exception.log.txt"; 
			// Opened in append mode, so each crash adds to the file instead of replacing it.
			bufferWriter = new BufferedWriter(new FileWriter(crashPath, true));
			bufferWriter.write("\t\n" + "**********************" + "\t\n");
			bufferWriter.write("APP_VERSION:"+BuildInfo.appVersion + "\t\n");
			bufferWriter.write("PHONE_MODEL:"+BuildInfo.phoneModel + "\t\n");
			bufferWriter.write("ANDROID_VERSION:"+BuildInfo.androidVersion + "\t\n");
			Time now = new Time();
			now.setToNow();
			String observerTime = now.format("%Y-%m-%d %H:%M:%S");
			bufferWriter.write(observerTime + "\n");
			bufferWriter.write(errorInfo.toString());
			bufferWriter.flush();
			bufferWriter.close();
		} catch (Exception exception) {
			if (bufferWriter != null) {
				try {
					bufferWriter.close();
				} catch (Exception e2) {
					e.printStackTrace();
				}
			}
		} finally {
			if (bufferWriter != null) {
				try {
					bufferWriter.close();
				} catch (Exception e2) {
					e.printStackTrace();
				}
			}
		}

		// Runs whether or not the file write succeeded.
		CrashReporter.reportCrash(e); 

		if (defaultHandler != null)
			defaultHandler.uncaughtException(t, e);

	}
}
