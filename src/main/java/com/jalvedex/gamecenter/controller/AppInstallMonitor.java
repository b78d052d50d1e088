/*
 * Reacts to package install and removal broadcasts by updating the installed-app cache, the
 * download store and the controller, then posting a message to every registered Handler. Both
 * entry points take the package name from the intent's data string by dropping everything up to
 * the last ':'. On install, a cache entry marked fromCenter whose download record has kind 6 or 9
 * moves to state 8, is reported to analytics and has its downloaded files deleted. An install with
 * no cache entry, or one not marked fromCenter, sets state 6 instead. Listeners receive what 4
 * after an install and what 5 after a removal, with the AllApkInfo as obj.
 */
package com.jalvedex.gamecenter.controller;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.controller.db.DatabaseManager;
import com.jalvedex.gamecenter.data.AllApkInfo;
import com.jalvedex.gamecenter.data.DownloadInfo;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * 应用安装监听类
 */
public class AppInstallMonitor
{
	// Log标记
	private static final String TAG = AppInstallMonitor.class.getSimpleName();
	/**
	 * Handlers told about each install or removal; addInstallListener keeps nulls and duplicates
	 * out of it.
	 */
	private ArrayList<Handler> listeners = new ArrayList<Handler>();
	
	private AppInstallMonitor() {
	}

	/**
	 * The no-arg constructor is private, so this byte-taking one is how code elsewhere in the
	 * package creates an instance.
	 */
	AppInstallMonitor(byte ignored) {
		this();
	}

	/**
	 * A null or empty data string makes the call a no-op: nothing is updated and no listener is
	 * told.
	 */
	public final void onPackageInstalled(Intent intent)
	{
		String packageName = intent.getDataString();
		AppLog.logInfo(TAG, "installed packageName:" + packageName);
		if (packageName != null && packageName.length() > 0)
		{
			// For "package:com.example.game" this keeps "com.example.game"; with no ':'
			// lastIndexOf gives -1, so +1 is 0 and the whole string is kept.
			packageName = packageName.substring(packageName.lastIndexOf(':') + 1);
			// apkInfo can be null here, and it is still passed to onAppInstalled and to the
			// listeners below.
			AllApkInfo apkInfo = InstalledAppCache.getInstance().loadApkInfo(packageName);
			//安装的应用是否自已下载的
			boolean result = false;
			String appName = "";
			if (apkInfo != null && apkInfo.fromCenter)
			{								
				DownloadInfo info = null;
				// This lookup uses the cache entry's packageName, while the state updates below
				// use the name parsed from the intent.
				info = DownloadManager.getInstance().downloadStore
						.getDownloadInfo(apkInfo.packageName);
				if (info != null
						&& (info.kind == 6 || info.kind == 9))
				{
					// onPackageRemoved removes this same appName from installedApps when the
					// package is uninstalled.
					DownloadManager.getInstance().downloadStore.installedApps.add(info.appName);
					appName = info.appName;
					DownloadManager.getInstance().downloadStore.setStateByKey(packageName,
							8);
					// 通知统计
					HashMap params = new HashMap();
					// The signature is sent both as the event label and as the single entry in
					// params.
					params.put(AnalyticsHelper.KEY_SIGNATURE, info.signature);
					AnalyticsHelper.trackEvent(CenterApp.getAppContext(),
							AnalyticsHelper.EVENT_APP_INSTALLED, info.signature, params);
					result = true;
				}
			}
			else
			{
				// A fromCenter app whose download record is missing or has another kind reaches
				// neither branch, so its state is left as it was.
				DownloadManager.getInstance().downloadStore.setStateByKey(packageName,
						6);
			}
			
			// appName stays empty unless a download record matched, so onStateChanged with 8 runs only for
			// those.
			if (!TextUtils.isEmpty(appName))
			{
				DownloadManager.getInstance().onStateChanged(appName, 8);
			}
			
			if (result)
			{
				// The record is looked up again by the intent's package name before its files are
				// removed.
				DownloadInfo info = DownloadManager.getInstance().downloadStore
						.getDownloadInfo(packageName);
				if (info != null)
				{
					// 安装完成后删除下载的文件
					File packageData = new File(info.packageName);
					if (packageData.exists())
					{
						packageData.delete();
					}
					
					File iconFile = new File(info.iconUrl);
					if (iconFile.exists())
					{
						iconFile.delete();
					}
					
					File jsonFile = new File(info.versionName);
					if (jsonFile.exists())
					{
						jsonFile.delete();
					}
					
				}
			}
			
			CenterController.getInstance().onAppInstalled(apkInfo);
			
			if (listeners != null)
			{
				for (Handler handler : listeners)
				{
					// A new Message is obtained for each handler because one Message instance
					// cannot be queued twice.
					Message msg = Message.obtain();
					msg.what = 4;
					msg.obj = apkInfo;
					handler.sendMessage(msg);
				}
			}
		}
	}

	public final void addInstallListener(Handler h){
		if(h != null){
			if(!listeners.contains(h))
				listeners.add(h);
		}
	}
	
	/**
	 * Parses the package name the same way as onPackageInstalled; a null or empty data string does
	 * nothing.
	 */
	public final void onPackageRemoved(Intent intent) {
		String packageName = intent.getDataString();
		AppLog.logInfo(TAG, "uninstalled, packageName:" + packageName);

		if (packageName != null && packageName.length() > 0)
		{
			packageName = packageName.substring(packageName.lastIndexOf(':') + 1);
			
			// The entry is read before removeApk so that listeners still receive the AllApkInfo of
			// the removed package.
			AllApkInfo apk = InstalledAppCache.getInstance().getApkInfo(packageName);
			InstalledAppCache.getInstance().removeApk(packageName);

			// The record comes from DatabaseManager, not from downloadStore as it does on install.
			DownloadInfo info = DatabaseManager.getInstance().getDownloadInfo(packageName);
			if (info != null)
			{
				DownloadManager.getInstance().downloadStore.installedApps.remove(info.appName);
				File file = new File(info.packageName);
				// When the downloaded file is still on disk and the kind is 9 or 6, the method
				// returns here, so the task is not cancelled and no listener gets what 5.
				if (file.exists() && (info.kind == 9 || info.kind == 6))
				{
					return;
				}
				
				// In all other cases the task is cancelled and state 12 is stored both in
				// downloadStore and through onStateChanged.
				DownloadManager.getInstance()
						.cancelTask(info.appName);
				DownloadManager.getInstance().downloadStore
						.setStateByKey(
								packageName, 12);
				
				String appName = info.appName;
				DownloadManager.getInstance().onStateChanged(appName, 12);
			}

			if (listeners != null)
			{
				for (Handler handler : listeners)
				{
					Message msg = Message.obtain();
					msg.what = 5;
					// apk is null when the cache had no entry for this package.
					msg.obj = apk;
					handler.sendMessage(msg);
				}
			}
		}
	}

	public final void removeInstallListener(Handler h){
		if(h != null){
			if(listeners.contains(h))
				listeners.remove(h);
		}
	}
	
	public static PackageInfo getPackageInfo(String packageName) {
		InstalledAppCache.getInstance();
		// The instance from getInstance() is discarded; the lookup itself is a static call.
		PackageInfo pinfo = InstalledAppCache.getPackageInfo(packageName); 
		return pinfo;
	}
	
	public static Vector getAllApks() {
		Vector apkInfos = InstalledAppCache.getInstance().getApkInfos();
		
		return apkInfos;
	}
	
	public static AllApkInfo getApkInfo(String packageName) {
		AllApkInfo info = InstalledAppCache.getInstance().getApkInfo(packageName);
		return info;
	}
	
	public static boolean isApkInstalled(String packageName) {
		// Answers from the installed-app cache only.
		boolean hasApk = InstalledAppCache.getInstance().hasApk(packageName);
		return hasApk;
	}
}
