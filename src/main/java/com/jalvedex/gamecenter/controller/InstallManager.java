/*
 * Lazily created singleton with no state. getCount tallies finished records in DownloadManager's
 * store. install, which DownloadManager calls when a download finishes, checks the auto-install
 * preference before handing the record to AppUtils.
 */
package com.jalvedex.gamecenter.controller;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.data.DownloadInfo;
import com.jalvedex.gamecenter.globalutils.AppUtils;

import java.util.Iterator;

/**
 * Installs finished downloads when auto-install is on (default on). AppUtils.installApk installs
 * silently when silent install is on and root was granted, else through the system installer.
 */
public final class InstallManager {
	private static InstallManager instance = null;

	private InstallManager() {
	}

	public static synchronized InstallManager getInstance() {
		if (instance == null) {
			instance = new InstallManager();
		}
		return instance;
	}

	/**
	 * Dropping the instance loses nothing; the next getInstance builds a new one.
	 */
	public static synchronized void release() {
		instance = null;
	}

	/**
	 * Receives every connectivity change; nothing waits for install on the network, so there is
	 * nothing to do.
	 */
	public final void handleIntent(Intent intent) {
	}

	/**
	 * The downloads that are finished but not installed yet.
	 */
	public final int getCount() {
		int count = 0;
		// Creates DownloadManager if needed; only records loaded by its init or started since then
		// are counted.
		Iterator iterator = DownloadManager.getInstance().downloadStore.getAll().iterator();
		while (iterator.hasNext()) {
			if (((DownloadInfo) iterator.next()).kind == 6) {
				count++;
			}
		}
		return count;
	}

	final void install(DownloadInfo info) {
		SharedPreferences settings = CenterApp.getAppContext().getSharedPreferences(
				"com.baozi.android.center.settings", Context.MODE_PRIVATE);
		// The key is read on every install, so a changed setting applies to the next finished
		// download; when it is off, the record stays at state 6.
		if (settings.getBoolean("auto_intall_preference", true)) {
			AppUtils.installApk(info);
		}
	}
}
