/*
 * Keeps an in-memory catalogue of installed packages as AllApkInfo records, held both in apkInfos,
 * sorted with ApkNameComparator, and in apkInfoByPackage keyed by package name. RefreshThread
 * rebuilds both from PackageManager, loadApkInfo replaces one entry after an install or update,
 * and removeApk drops one. User apps first get a size estimated from file lengths, and the entry
 * waits in pendingSizeInfo until PackageSizeHandler writes the reported size. sendAppList hands
 * the list to a Handler as AppRecord objects.
 */
package com.jalvedex.gamecenter.controller;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Message;

import com.jalvedex.gamecenter.PackageHelper;
import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.data.AllApkInfo;
import com.jalvedex.gamecenter.data.AppRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 维护已安装软件详细信息的列表，以便在更新、卸载、软件管理或安装侦测变化时显示已安装软件信息列表的更新。客户端 程序应该直接引用此类初始化和停止刷新软件列表工作线程
 */
public class InstalledAppCache
{
	final static String logTag = InstalledAppCache.class.getSimpleName();	// 日志tag

	static PackageManager packageManager = null;							// 包管理器，为了提高效率使用同一对象
	private static InstalledAppCache instance = null;						// 本对象的唯一实例
	/**
	 * Static and filled in one pass on the first lookup miss; destroy leaves it untouched, so its
	 * entries outlive the instance.
	 */
	private final static Map launcherActivities = new HashMap();			// 保存应用程序包名和启动类名，由此可构建启动Intent
	static Comparator nameComparator = new ApkNameComparator();				// 按排序关键字比较应用程序

	/**
	 * Package name to PackageInfo, filled by RefreshThread during a refresh and emptied again when
	 * that refresh ends.
	 */
	Map installedPackages = new HashMap();
	// 保存应用程序的信息，按软件名称排序
	Vector apkInfos = new Vector();

	// 按照包名保存应用程序的信息，方便进行查询
	Map apkInfoByPackage = new HashMap();

	// 刷新线程和数据读取线程都会操作数据，为了避免同步问题又不影响读取效率，使用一个独立的对象进行同步
	Object lock = new Object();

	// 保存未准备好时应用程序传递而来的结果接收handler，当列表里的数据准备好时对这些handler发送刷新消息
	Vector pendingHandlers = new Vector();

	// ui消息handler
	private Handler uiHandler = null;

	// 标志列表是否正在刷新
	boolean updating = false;

	private PackageStatsObserver sizeObserver = new PackageStatsObserver(this);
	/**
	 * Entries awaiting a size callback, keyed by package name; PackageSizeHandler removes each one
	 * when its stats arrive.
	 */
	Map pendingSizeInfo = new HashMap();

	/**
	 * One-shot receiver: after the next size result PackageSizeHandler sends it a message with
	 * what 2 and the entry, then sets this back to null.
	 */
	Handler resultHandler = null;

	/**
	 * 0 until the first refresh completes; RefreshThread then sets it to 1 and never lowers it.
	 */
	int loadState = 0;

	Handler statsHandler = new PackageSizeHandler(this, CenterApp.looper);

	protected static InstalledAppCache getInstance()
	{
		if (instance == null)
		{
			instance = new InstalledAppCache();
		}
		return instance;
	}

	// 通知应用程序已安装软件的列表
	synchronized void sendAppList(Handler handler)
	{
		// Posts one message with what 3 whose obj is a new ArrayList of AppRecord, one per
		// apkInfos entry in current order; a null handler gets nothing.
		if (handler != null)
		{
			ArrayList records = new ArrayList();
			for (int i = 0; i < apkInfos.size(); i++)
			{
				AllApkInfo apk = (AllApkInfo) apkInfos.get(i);
				AppRecord appRecord = new AppRecord();
				appRecord.url = apk.packageName;
				appRecord.name = apk.label;
				appRecord.type = apk.versionCode;
				// FLAG_SYSTEM alone decides here: an updated system app with flags 129 (1 plus
				// 128) gets state 1, though loadApkInfo marks it a user app.
				if ((apk.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
				{
					// 系统应用
					appRecord.state = 1;
				}
				else
				{
					// 用户安装的应用
					appRecord.state = 2;
				}
				records.add(appRecord);
			}
			Message msg = Message.obtain();
			msg.what = 3;
			msg.obj = records;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 根据包名称生成启动Intent
	 */
	public static Intent getLaunchIntent(String packageName)
	{
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		// On a miss every MAIN/LAUNCHER activity is recorded, so later lookups for other packages
		// hit the map; a package without one yields null.
		if (!launcherActivities.containsKey(packageName))
		{
			// 保存所有主Activity信息
			if (packageManager == null)
			{
				packageManager = CenterApp.getAppContext().getPackageManager();
			}
			List<ResolveInfo> plist = packageManager.queryIntentActivities(intent, 0);
			for (ResolveInfo info : plist)
			{
				if (!launcherActivities.containsKey(info.activityInfo.applicationInfo.packageName))
				{
					launcherActivities.put(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
				}
			}
		}

		// 设置Intent
		String className = (String) launcherActivities.get(packageName);
		if (className != null)
		{
			intent.setComponent(new ComponentName(packageName, className));
			intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		else
		{
			intent = null;
		}
		return intent;
	}

	/**
	 * 销毁所有缓存数据
	 */
	public static void destroy()
	{
		AppLog.logInfo(logTag, "apkinstall destory");
		if (instance != null)
		{
			instance.apkInfoByPackage.clear();
			instance.apkInfos.clear();
			instance.pendingSizeInfo.clear();
			instance = null;
			packageManager = null;
		}
	}

	// 根据包名称获取包信息

	public static PackageInfo getPackageInfo(String packName)
	{

		// Returns null when the package is missing or any exception occurs; the result includes
		// signatures.
		PackageInfo packageInfo = null;
		try
		{
			Context ac = CenterApp.getAppContext();
			PackageManager pm = ac.getPackageManager();
			packageInfo = pm.getPackageInfo(packName, PackageManager.GET_SIGNATURES);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return packageInfo;
	}

	/**
	 * 根据包名称获取包的信息
	 * 
	 * @param packageName 包名称
	 * @return 包的信息
	 */
	public final AllApkInfo getApkInfo(String packageName)
	{
		synchronized (lock)
		{
			return (AllApkInfo) apkInfoByPackage.get(packageName);
		}
	}

	/**
	 * 在客户端安装或更新软件时使用， 在软件安装或更新完成后使用此方法更新此软件的信息
	 * 
	 * @param packageName 包名
	 */
	public final AllApkInfo loadApkInfo(String packageName)
	{

		AllApkInfo apk = null;
		PackageManager pm = null;
		PackageInfo packageInfo = null;

		try
		{
			pm = CenterApp.getAppContext().getPackageManager();
			packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		// A package that is not installed leaves packageInfo null, so the method returns null and
		// the lists stay unchanged.
		if (packageInfo != null)
		{

			ApplicationInfo appInfo = packageInfo.applicationInfo;

			apk = new AllApkInfo();
			// A re-installed package replaces its old entry, under the lock that the refresh and
			// the readers of the map take.
			synchronized (lock)
			{
				// With no earlier entry the map yields null and remove finds nothing to delete.
				apkInfos.remove(apkInfoByPackage.get(packageName));
				apkInfos.add(apk);
				apkInfoByPackage.put(packageName, apk);
			}
			apk.versionCode = packageInfo.versionCode;
			apk.versionName = packageInfo.versionName;
			apk.iconRes = appInfo.icon;

			apk.packageName = packageName;
			apk.fromCenter = DownloadManager.getInstance().downloadStore.getDownloadInfo(packageName) != null;
			apk.flags = appInfo.flags;

			// 为了加快读取速度，非用户应用程序的名称、图标和大小不读取

			// 1. 非系统应用，用户可以安装，Flags&(FLAG_SYSTEM|FLAG_UPDATED_SYSTEM_APP)==0
			// 2. 系统升级新建应用，Flags&(FLAG_SYSTEM|FLAG_UPDATED_SYSTEM_APP)=128，只需要读取信息
			// 3. 系统原装应用程序 Flags&(FLAG_SYSTEM|FLAG_UPDATED_SYSTEM_APP)=1
			if ((appInfo.flags & (ApplicationInfo.FLAG_SYSTEM)) != 0 && (appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0)
			{
				// Flags 1 (system, never updated) gives false; flags 129 and 0 give true.
				apk.userApp = false;
			}
			else
			{
				apk.userApp = true;
			}

			if (apk.userApp)
			{
				apk.label = appInfo.loadLabel(pm).toString();
				apk.appName = apk.label;
				try
				{
					apk.icon = appInfo.loadIcon(pm);
				}
				catch (Throwable tx)
				{
					tx.printStackTrace();
				}
				File f = new File(packageInfo.applicationInfo.sourceDir);
				File dataFile = new File(packageInfo.applicationInfo.dataDir);
				// Provisional size: APK length plus the length File reports for the data
				// directory, replaced later by the size callback.
				apk.size = dataFile.length() + f.length();
				AppLog.logInfo("getPackageSize", "getPackageSize packageName=" + apk.packageName);
				// Stored before the stats request so the handler can find the entry when the
				// result arrives.
				pendingSizeInfo.put(apk.packageName, apk);

				PackageHelper.getPackageSize(CenterApp.getAppContext(), apk.packageName, sizeObserver);
				apk.lastModified = f.lastModified();
			}
			// The new entry was appended at the end, so the whole vector is re-sorted to restore
			// sortKey order.
			Collections.sort(this.apkInfos, nameComparator);

		}
		return apk;

	}

	/**
	 * 工作线程，刷新应用程序列表
	 */
	public final void refresh()
	{
		UpdateChecker.getInstance();
		// A thread started while another refresh still has updating set returns without doing any
		// work.
		RefreshThread thread = new RefreshThread(this);
		thread.start();
	}

	/**
	 * 获取缓存的程序信息列表
	 * 
	 * @return 数据
	 */
	public final Vector getApkInfos()
	{
		// Returns the live Vector, not a copy, so callers see entries added, removed or re-sorted
		// later.
		return apkInfos;
	}

	/**
	 * 当本地删除服务器下发的安装包后，本地缓存更新，删除缓存中与安装包相对应的项
	 * 
	 * @param packageName 包名称
	 */
	public final void removeApk(String packageName)
	{
		// 从推荐中心remote列表中删除
		CenterController.getInstance().removeRemoteApp(packageName);
		CenterController.getInstance().onPackageInstalled(packageName);

		// Only the first entry with this package name leaves the vector; the map key is removed
		// whether or not one was found.
		for (int i = 0; i < apkInfos.size(); i++)
		{
			AllApkInfo info = (AllApkInfo) apkInfos.get(i);
			if (info.packageName.equals(packageName))
			{
				apkInfos.remove(info);
				break;
			}
		}
		apkInfoByPackage.remove(packageName);
	}

	/**
	 * 判断是否已经安装指定包名的软件 浏览器图标刷新时候使用
	 * 
	 * @param packageName 包名
	 * @return true，已安装；false，未安装
	 */
	public final boolean hasApk(String packageName)
	{
		boolean result;
		if (packageName != null && packageName.length() != 0)
		{
			synchronized (lock)
			{
				result = apkInfoByPackage.containsKey(packageName);
			}
		}
		else
		{
			result = false;
		}
		return result;
	}
}
