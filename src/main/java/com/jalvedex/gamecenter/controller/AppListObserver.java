package com.jalvedex.gamecenter.controller;

/**
 * Told by RefreshThread each time the installed-app list has been reloaded. Nothing in the app
 * waits for this notice yet, so it is only the point where such a listener would be told.
 */
public final class AppListObserver {
	private static AppListObserver instance = null;

	private AppListObserver() {
	}

	public static synchronized AppListObserver getInstance() {
		if (instance == null) {
			instance = new AppListObserver();
		}
		return instance;
	}

	public final void onAppListLoaded() {
	}
}
