/*
 * Download callback for GameListAdapter. State and progress events look up a row by the key they
 * carry and refresh its badge and status text, while the other callbacks only log.
 */
package com.jalvedex.gamecenter.ui.adapter;

import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.controller.download.DownloadListener;

/**
 * Sends download callbacks to the row mapped to the url in holdersByUrl. Urls with no bound row
 * are ignored.
 */
final class DownloadStateListener3 implements DownloadListener {
	private GameListAdapter owner;

	DownloadStateListener3(GameListAdapter gamelistadapter) {
		this.owner = gamelistadapter;
	}

	@Override
	public final void onInstalled() {
		AppLog.logInfo(owner.logTag, "onLaunchClick");
	}

	@Override
	public final void onInstall(String packageName) {
		ViewHolder holders = (ViewHolder) owner.holdersByUrl.get(packageName);
		if (holders != null) {
			GameListAdapter.showOpenState(owner, holders, 2130837684, 2131296327);
		}
	}

	@Override
	public final void onStateChanged(String packageName, int state) {
		AppLog.logInfo(owner.logTag, "onDownloadStateChange, state:" + state);
		// The refresh goes through updateStatus, which reads the holder's current AppInfo, so a
		// row reused for another app shows that app's state.
		ViewHolder holders = (ViewHolder) owner.holdersByUrl.get(packageName);
		if (holders != null)
			owner.updateStatus(holders);
	}

	@Override
	public final void onProgress(String packageName, long totalsize, long dealtsize) {
		AppLog.logInfo(owner.logTag, "onProgressUpdate, totalsize:" + totalsize + ", dealtsize:" + dealtsize);
		ViewHolder holders = (ViewHolder) owner.holdersByUrl.get(packageName);
		// The url check skips rows that have since been rebound to another app, because
		// holdersByUrl keeps old keys. Example: 512 of 2048 bytes shows 25%; a totalsize of 0
		// makes the division throw.
		if (holders != null && packageName.equals(holders.data.url)) {
			holders.badgeView.setImageResource(2130837687);
			holders.statusView.setText(100L * dealtsize / totalsize + "%");
		}
	}

	@Override
	public final void onRetry() {
		AppLog.logInfo(owner.logTag, "onInstallBtnClick");
	}

	@Override
	public final void onStart() {
		AppLog.logInfo(owner.logTag, "onStartBtnClick");
	}

	@Override
	public final void onPause() {
		AppLog.logInfo(owner.logTag, "onPauseBtnClick");
	}
}
