/*
 * Resolves storage directories and installs the crash handler. getStorageDir returns a path under
 * external storage when it is mounted and writable, creating missing folders, and otherwise falls
 * back to the app's internal files directory, where dirPath is not used. installCrashHandler wraps
 * the current default handler in a CrashLogHandler unless one is already installed.
 */
package com.jalvedex.gamecenter.app;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {
	static {
		FileUtils.class.getName();
	}

	/**
	 * @param c
	 *            context
	 * @param dirPath
	 *            dir path (without prefix folder)
	 * @return the directory path string
	 */
	public static String getStorageDir(Context c, String dirPath) {
		String rst = "";
		String state = Environment.getExternalStorageState();
		// Example: with a storage root of /sdcard and dirPath /baozi/log/, the result is
		// /sdcard/baozi/log, so dirPath needs its leading slash because none is added.
		if (Environment.MEDIA_MOUNTED.equals(state)
				&& Environment.getExternalStorageDirectory().canWrite()) {
			StringBuilder build = new StringBuilder();
			build.append(Environment.getExternalStorageDirectory().getPath())
					.append(dirPath);
			File path = new File(build.toString());
			if (path != null && !path.exists()) {
				path.mkdirs();
			}
			// The path is returned even if mkdirs could not create it.
			return path.getAbsolutePath();
		} else {
			// internal storage for backup
			rst = c.getFilesDir().getAbsolutePath();
		}
		return rst;
	}

	public static void installCrashHandler() {
		Thread.UncaughtExceptionHandler currentHandler = Thread
				.getDefaultUncaughtExceptionHandler();
		// 避免重复设置
		if (!(currentHandler instanceof CrashLogHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(new CrashLogHandler(
					currentHandler));
		}
	}
}
