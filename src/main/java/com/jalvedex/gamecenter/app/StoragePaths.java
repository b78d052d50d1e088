/*
 * Holds storage path strings: app folders under the external storage root for APKs and cache, and
 * a log folder path relative to that root.
 */
package com.jalvedex.gamecenter.app;

import android.os.Environment;

/**
 * defines paths for file storage.
 */
public final class StoragePaths {

	/**
	 * Read once when the class is initialized, so a later change of storage root is not reflected.
	 */
	private static String externalRoot = Environment
			.getExternalStorageDirectory().getAbsolutePath();

	/**
	 * Each directory string ends with a slash so names can be appended directly, as in cacheDir
	 * plus valid.txt.
	 */
	private static String appRoot = externalRoot + "/baozi/";
	private static String apkDir = appRoot + "apk/";
	private static String cacheDir = appRoot + "cache/";
	private static String cacheValidFile = cacheDir + "valid.txt";

	// Relative to the storage root, which FileUtils.getStorageDir prepends.
	public static final String logDir = "/baozi/log/";	

	public static String getApkDir() {
		return apkDir;
	}

	public static String getCacheDir() {
		return cacheDir;
	}
}
