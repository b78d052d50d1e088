/*
 * Forwards each install result intent to InstallManager and marks UpdateChecker as checked only
 * when result is positive; zero or negative results skip that step, and context is unused.
 */
package com.jalvedex.gamecenter.controller;

import android.content.Context;
import android.content.Intent;

public final class DownloadStatusFacade {

	private DownloadStatusFacade(){
		
	}

	DownloadStatusFacade(byte ignored) {
		this();
	}

	public static void onInstallResult(Context context, Intent intent,
			int result) {
		InstallManager.getInstance().handleIntent(intent);
		if (result > 0) {
			UpdateChecker.getInstance().markChecked();
		}
	}

	public static int getInstallCount() {
		return InstallManager.getInstance().getCount();
	}
}
