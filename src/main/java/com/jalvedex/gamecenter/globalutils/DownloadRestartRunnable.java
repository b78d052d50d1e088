/*
 * Wraps one download so that, when run, its info and package name go to AppUtils.installSilently
 * with a null third argument and false.
 */
package com.jalvedex.gamecenter.globalutils;

import com.jalvedex.gamecenter.data.DownloadInfo;

final class DownloadRestartRunnable implements Runnable {

	/** 下载信息 */
	private DownloadInfo info;

	/**
	 * 下载任务
	 * @param info
	 */
	DownloadRestartRunnable(DownloadInfo info) {
		this.info = info;
	}

	@Override
	public final void run() {
		AppUtils.installSilently(
				info.packageName, info, null, false);
	}
}
