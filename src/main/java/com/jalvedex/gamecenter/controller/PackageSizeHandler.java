/*
 * Applies package size results for InstalledAppCache on the looper it is given: message 0 carries
 * PackageStats under ATTR_PACKAGE_STATS, and other message codes are ignored.
 */
package com.jalvedex.gamecenter.controller;

import android.content.pm.PackageStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.data.AllApkInfo;

final class PackageSizeHandler extends Handler
{
	private InstalledAppCache cache = null;

	PackageSizeHandler(InstalledAppCache cache, Looper looper)
	{
		super(looper);
		this.cache = cache;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
			// 包大小信息
			case 0:
			{
				Bundle data = msg.getData();
				PackageStats stats = (PackageStats) data.getParcelable("ATTR_PACKAGE_STATS");
				// Example: codeSize 4000000 plus dataSize 1000000 gives 5000000; cacheSize is only
				// logged.
				long size = stats.codeSize + stats.dataSize;
				// Removing the entry means each pending package is updated once; an unknown
				// package gives null, which is still forwarded.
				AllApkInfo apkinfo = (AllApkInfo) cache.pendingSizeInfo.remove(stats.packageName);
				if (apkinfo != null)
				{
					apkinfo.size = size;
				}
				AppLog.logInfo("getPackageSize", "packageName=" + stats.packageName + ", cacheSize=" + stats.cacheSize
						+ ", codeSzie=" + stats.codeSize + ", dataSize" + stats.dataSize);
				if (cache.resultHandler != null)
				{
					Message m = cache.resultHandler.obtainMessage();
					m.obj = apkinfo;
					m.what = 2;
					cache.resultHandler.sendMessage(m);
					// Cleared so only the first result after resultHandler is set reaches it.
					cache.resultHandler = null;
				}
			}
				break;
			default:
				break;
		}

	}
}
