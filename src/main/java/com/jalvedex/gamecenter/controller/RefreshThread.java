/*
 * Rebuilds InstalledAppCache on a background thread. Under the cache lock it clears apkInfos and
 * installedPackages and refills them, plus apkInfoByPackage, from getInstalledPackages, loading
 * labels and icons for user apps. It then notifies AppListObserver, answers queued handlers,
 * recomputes updates, adds sizes for user apps, sorts the list and resumes downloads. The updating
 * flag makes a thread that starts mid-refresh do nothing.
 */
package com.jalvedex.gamecenter.controller;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.data.AllApkInfo;

import java.io.File;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class RefreshThread extends Thread
{
	private InstalledAppCache cache = null;

	RefreshThread(InstalledAppCache cache)
	{
		super();
		this.cache = cache;
	}

	@Override
	public final void run()
	{
		// A thread that finds updating true does nothing, not even answering pendingHandlers.
		if (!cache.updating)
		{
			cache.updating = true;
			// clear vectors
			if (cache.apkInfos != null && cache.installedPackages != null )
			{
				synchronized (cache.lock)
				{
					cache.apkInfos.clear();
					cache.installedPackages.clear();
					Context ac = CenterApp.getAppContext();
					
					List packageInfoList = ac.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);
					
					for (Iterator iterator = packageInfoList.iterator(); iterator.hasNext();)
					{
						PackageInfo info = (PackageInfo) iterator.next();
						cache.installedPackages.put(info.packageName, info);

						AllApkInfo apk = new AllApkInfo();
						// Entries are appended in PackageManager order; sorting happens only near
						// the end of run.
						cache.apkInfos.add(apk);
						cache.apkInfoByPackage.put(info.packageName, apk);

						ApplicationInfo appInfo = info.applicationInfo;
						apk.packageName = info.packageName;
						apk.versionCode = info.versionCode;
						apk.versionName = info.versionName;
						apk.filePath = info.applicationInfo.sourceDir;						
						apk.flags = appInfo.flags;
						apk.iconRes = appInfo.icon;

						// 1. 非系统应用，用户可以安装，Flags&(FLAG_SYSTEM|FLAG_UPDATED_SYSTEM_APP)==0
						// 2. 系统升级新建应用，Flags&(FLAG_SYSTEM|FLAG_UPDATED_SYSTEM_APP)=128，只需要读取信息
						// 3. 系统原装应用程序 Flags&(FLAG_SYSTEM|FLAG_UPDATED_SYSTEM_APP)=1
						if ((appInfo.flags & (ApplicationInfo.FLAG_SYSTEM)) != 0 && (appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0)
						{
							// Flags 1 gives false; 129 and 0 give true, so updated system apps
							// also load label and icon.
							apk.userApp = false;
						}
						else
						{
							apk.userApp = true;
						}

						if (apk.userApp)
						{
							apk.label = appInfo.loadLabel(CenterApp.getAppContext().getPackageManager()).toString();
							apk.appName = apk.label;
							try
							{
								apk.icon = appInfo.loadIcon(CenterApp.getAppContext().getPackageManager());
							}
							catch (Throwable tx)
							{
								tx.printStackTrace();
							}
						}
					}
				}	
			}

			// updating done, notify the app list observer.
			AppListObserver.getInstance().onAppListLoaded();
			// notify pending requesters
			synchronized (cache.pendingHandlers)
			{
				// Handlers answered here receive the list before it is sorted and before sizes are
				// filled in below.
				while (cache.pendingHandlers.size() > 0)
				{
					Handler handler = (Handler) cache.pendingHandlers.remove(0);
					AppLog.logInfo("update", "send message to ui");
					cache.sendAppList(handler);
				}
			}

			// recompute the available updates.
			UpdateChecker.getInstance().computeUpdates();

			// Runs outside the lock; each user app gets its label again, an
			// APK-plus-data-directory length as size, and the APK modification time.
			for (int i = 0; i < cache.apkInfos.size(); i++)
			{
				AllApkInfo apk = (AllApkInfo) cache.apkInfos.get(i);
				PackageInfo info = (PackageInfo) cache.installedPackages.get(apk.packageName);
				if (info != null)
				{
					ApplicationInfo appInfo = info.applicationInfo;
					if (apk.userApp)
					{
						if (InstalledAppCache.packageManager == null)
						{
							InstalledAppCache.packageManager = CenterApp.getAppContext().getPackageManager();
						}

						apk.label = appInfo.loadLabel(InstalledAppCache.packageManager).toString();
						File f = new File(info.applicationInfo.sourceDir);
						File dataFile = new File(info.applicationInfo.dataDir);
						apk.size = dataFile.length() + f.length();
						apk.lastModified = f.lastModified();
					}
				}
			}

			// Emptied so the PackageInfo objects are not kept between refreshes; the size pass
			// above needed them.
			cache.installedPackages.clear();
			// Only the first completed refresh moves loadState from 0 to 1.
			if (cache.loadState == 0)
			{
				cache.loadState = 1;
			}

			AppLog.logDefault(InstalledAppCache.logTag, "s5");
			// Restores sortKey order for the entries appended above.
			Collections.sort(cache.apkInfos, InstalledAppCache.nameComparator);

			CenterController.getInstance();
			CenterController.resumeDownloads();

			AppLog.writeLog(InstalledAppCache.logTag, "s6", true);
			// Cleared only after downloads resume, so a refresh started before this point exits at
			// once.
			cache.updating = false;
		}
	}
}
