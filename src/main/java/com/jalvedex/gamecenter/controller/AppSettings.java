/*
 * Singleton that reads two flags from SharedPreferences when it is built and offers static save
 * and load wrappers over FileCache text files. Each wrapper calls getInstance first, so FileCache
 * is constructed before use; the save wrappers write, read the file back and compare.
 */
package com.jalvedex.gamecenter.controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.globalutils.FileCache;

/**
 * The small text-file store of the session (key.txt: AES key, iv.txt: AES IV, valid.txt: session
 * data, all Base64) on FileCache, and the user's settings from "com.baozi.android.center.settings".
 */
public final class AppSettings {

	private static AppSettings instance;

	/**
	 * These starting values are replaced by the constructor's reloadSettings; later changes to the
	 * preferences are seen only after another reloadSettings call.
	 */
	public boolean silentInstall = true;
	public boolean isRoot;
	public String userId;

	private AppSettings() {
		// FileCache's directory is set by its constructor; the static readers and writers need it.
		new FileCache();
		reloadSettings();
	}

	public static synchronized AppSettings getInstance() {
		if (instance == null)
			instance = new AppSettings();
		return instance;
	}

	/** Each writer returns "1" when the file then holds the text, "0" otherwise. */
	public static String saveUserData(String data, String file) {
		getInstance();
		FileCache.writeText(data, file);
		return data.equals(FileCache.readText(file)) ? "1" : "0";
	}

	public static String saveUserDataPair(String data, String file) {
		getInstance();
		FileCache.writeTrimmedText(data, file);
		// Compared with the trimmed input, so saving " ab " returns "1" when the file holds "ab".
		return data.trim().equals(FileCache.readText(file)) ? "1" : "0";
	}

	public static String saveUserDataItem(String data, String file) {
		getInstance();
		FileCache.saveText(data, file);
		return data.equals(FileCache.readText(file)) ? "1" : "0";
	}

	public static String loadUserData(String file) {
		getInstance();
		return FileCache.readText(file);
	}

	public static String loadUserDataValue(String file) {
		getInstance();
		return FileCache.readTextStripped(file);
	}

	public static String loadUserDataItem(String file) {
		getInstance();
		return FileCache.readFileContent(file);
	}

	/**
	 * Kept in memory only; nothing here writes it to a file or to the preferences.
	 */
	public void saveUserId(String id) {
		userId = id;
	}

	public void reloadSettings() {
		SharedPreferences sp = CenterApp.getAppContext().getSharedPreferences(
				"com.baozi.android.center.settings", Context.MODE_PRIVATE);
		silentInstall = sp.getBoolean("silent_intall_preference", true);
		isRoot = sp.getBoolean("isroot", false);
	}

}
