/*
 * Binder callback for one size query: it packs the PackageStats into a Bundle and sends it to the
 * statsHandler of the InstalledAppCache given at construction.
 */
package com.jalvedex.gamecenter.controller;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.Bundle;
import android.os.Message;

/**
 * Receives the size of one package and hands it to InstalledAppCache's PackageSizeHandler as
 * what 0 with the stats under "ATTR_PACKAGE_STATS".
 */
final class PackageStatsObserver extends IPackageStatsObserver.Stub {
	private InstalledAppCache cache;

	PackageStatsObserver(InstalledAppCache cache) {
		this.cache = cache;
	}

	@Override
	public final void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
		// No stats means nothing to report; PackageSizeHandler reads stats without a null check.
		if (stats == null) {
			return;
		}
		// The callback runs on a binder thread; sending through statsHandler moves the work to
		// that handler's thread.
		Message msg = cache.statsHandler.obtainMessage(0);
		Bundle data = new Bundle();
		data.putParcelable("ATTR_PACKAGE_STATS", stats);
		msg.setData(data);
		cache.statsHandler.sendMessage(msg);
	}
}
