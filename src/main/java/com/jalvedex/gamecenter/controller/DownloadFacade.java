/*
 * Thin front over the DownloadManager singleton. Each method forwards to it and returns its result
 * unchanged, so callers never reach the manager or its downloadStore directly. Only
 * updateDownloadInfo and pauseDownload are instance methods, and they are synchronized on the
 * facade, so calls to them on one facade run one at a time. The static methods have no such lock.
 */
package com.jalvedex.gamecenter.controller;

import android.os.Handler;

import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.data.DownloadInfo;

import java.util.List;

/**
 *下载接口外观 
 */
public final class DownloadFacade {
	
	private DownloadFacade(){
		
	}

	/**
	 * The only way to build an instance from elsewhere in the package, since the no-arg
	 * constructor is private.
	 */
	DownloadFacade(byte ignored) {
		this();
	}

	public final synchronized void updateDownloadInfo(DownloadInfo info) {
		DownloadManager.getInstance().downloadStore.update(info);
	}

	public static int startDownload(AppInfo info) {
		return DownloadManager.getInstance().startDownload(info);
	}

	public static List getDownloadList() {
		return DownloadManager.getInstance().getDownloads();
	}

	public static void addDownloadListener(Handler handler) {
		DownloadManager.getInstance().addListener(handler);
	}

	public static void removeDownloadListener(Handler handler) {
		DownloadManager.getInstance().removeListener(handler);
	}

	public static void deleteTaskFiles(AppInfo info) {
		DownloadManager.getInstance().deleteTaskFiles(info);
	}

	public static int restartDownload(AppInfo info) {
		return DownloadManager.getInstance().restartDownload(info);
	}
	
	public final synchronized void pauseDownload(String appId) {
		DownloadManager.getInstance().pauseDownload(appId);
	}
}
