/*
 * Resolves a root code to a directory path and creates that directory when it is missing.
 */
package com.jalvedex.gamecenter.controller;

import com.jalvedex.gamecenter.app.StoragePaths;

import java.io.File;

/**
 * Cache roots under StoragePaths: 100000 holds cache.data, 110000 the small icon files (under
 * 50 KB) and 120000 the larger images. Each path ends with a slash and is created if missing.
 */
public final class FilePathHelper {

	public static String getRootPath(int code) {
		String path;
		switch (code) {
		case 110000:
			path = StoragePaths.getCacheDir() + "icon/";
			break;
		case 120000:
			path = StoragePaths.getCacheDir() + "image/";
			break;
		// Any other code, 100000 included, gives the cache root itself.
		default:
			path = StoragePaths.getCacheDir();
			break;
		}
		File dir = new File(path);
		if (!dir.exists()) {
			// The path is returned whether or not mkdirs succeeds.
			dir.mkdirs();
		}
		return path;
	}
}
