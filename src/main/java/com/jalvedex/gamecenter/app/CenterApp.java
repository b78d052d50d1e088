/*
 * Sets up the application once per process. onCreate reads package and display information into
 * AppConfig, then copies those values into ProtocolTask's shared session and device objects. It
 * then starts a background HandlerThread whose Handler backs post and postDelayed, and finally
 * starts MainService. The static getters hand out the Context and Resources captured in onCreate,
 * so callers must not use them before onCreate has run. The catch covers only a failed package
 * lookup; the worker thread and the service still start after it.
 */
package com.jalvedex.gamecenter.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.jalvedex.gamecenter.controller.net.protocol.ProtocolTask;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.globalutils.AppUtils;
import com.jalvedex.gamecenter.globalutils.DeviceInfo;
import com.jalvedex.gamecenter.service.MainService;

public class CenterApp extends Application
{
    private static String simpleName = CenterApp.class.getSimpleName();
	public static int versionCode = 1;
	private static String versionName = "1.0.0";
	/**
	 * Built once at class load from the device model and the OS release.
	 */
	public static final String deviceInfo = Build.MODEL + "&Android" + Build.VERSION.RELEASE;
	/**
	 * Rebuilt in onCreate once the real versionCode is known; until then it carries the default 1.
	 */
	public static String userAgent = "DDCenter_10A/" + versionCode;
	private static Context appContext = null;
	public static CenterApp instance = null;
	private static Resources appResources = null;
	private static Handler workerHandler = null;
	public static Looper looper = null;
	private static Intent mainServiceIntent = null;

	public static Context getAppContext()
	{
		return appContext;
	}

	/**
	 * Queues the task on the "appcenter" worker thread, not the UI thread; workerHandler is null
	 * until onCreate creates it, so this must only be called after onCreate.
	 */
	public static void post(Runnable runnable)
	{
		workerHandler.post(runnable);
	}

	public static void postDelayed(Runnable runnable, long delay)
	{
		workerHandler.postDelayed(runnable, delay);
	}

	public static Resources getAppResources()
	{
		return appResources;
	}

	/**
	 * Starts MainService with startService and keeps the intent in a static field; appContext must
	 * already be set, which onCreate ensures before calling this.
	 */
	public static void startMainService()
	{
		mainServiceIntent = new Intent(appContext, MainService.class);
		appContext.startService(mainServiceIntent);
		AppLog.logError(simpleName, "startMainService mMainServiceBindIntent = " + mainServiceIntent);
	}
	private HandlerThread workerThread = null;

	@Override
	public void onCreate()
	{
		super.onCreate();
		// Set before the try, so the instance is published even when the package lookup fails.
		instance = this;
		try
		{
			appContext = getApplicationContext();
			appResources = appContext.getResources();
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			versionName = packageInfo.versionName;
			versionCode = packageInfo.versionCode;
			userAgent = "DDCenter_10A/" + versionCode;
			DisplayMetrics metrics = new DisplayMetrics();
			WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(metrics);
			AppConfig.packageName = getPackageName();
			// The bitwise AND isolates FLAG_DEBUGGABLE from the other application flags.
			AppConfig.debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
			AppConfig.screenWidth = metrics.widthPixels;
			AppConfig.screenHeight = metrics.heightPixels;
			AppConfig.screenDpi = metrics.densityDpi;
			AppConfig.imei = DeviceInfo.getIMEI();
			AppConfig.macAddress = DeviceInfo.getMACAddress();
			AppConfig.versionCode = versionCode;
			AppConfig.versionName = versionName;
			// Fetched a second time with GET_META_DATA because the first lookup asked only for
			// configurations, which leaves metaData unfilled.
			ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = applicationInfo.metaData;
			// When logging is enabled, the built-in alternate key and package id replace the
			// defaults and the manifest meta-data is ignored; otherwise each meta-data entry
			// overrides its default only when it is present.
			if (AppLog.isEnabled())
			{
				AppConfig.publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnCZGv+d5x9Ua0g/4oLJenv7hr0YtCPnfNUYn+s7DWFT18zulVBsZ73f7tpE0Je6HDNNNlDrj94Wl2u+pki1Ho56qA87dx6R4choDdarlBLIRjvuiikO2FH2ZTTZQzZjpLhmGPUjGkKp0JIrIrQ3sdE16bNYWI80ggvSuOTSXPoQIDAQAB";
				AppConfig.packageId = 5046323372094081652L;
			}
			else
			{
				if (metaData.getString("publictime") != null)
				{
					AppConfig.publicTime = metaData.getString("publictime");
				}
				if (metaData.getString("publickey") != null)
				{
					AppConfig.publicKey = metaData.getString("publickey");
				}
				if (metaData.getString("packageid") != null)
				{
					// The first character of the packageid value is dropped before parsing, e.g.
					// "x123" parses as 123; the remainder must be a decimal number for
					// Long.valueOf to succeed.
					AppConfig.packageId = Long.valueOf(metaData.getString("packageid").substring(1));
				}
			}
			// Runs after the meta-data overrides, so the session receives the final version and
			// package id rather than the defaults.
			ProtocolTask.session.version = AppConfig.versionCode;
			ProtocolTask.session.packageId = AppConfig.packageId;
			ProtocolTask.device.densityDpi = AppConfig.screenDpi;
			ProtocolTask.device.resolutionX = AppConfig.screenWidth;
			ProtocolTask.device.resolutionY = AppConfig.screenHeight;
			ProtocolTask.device.imei = AppConfig.imei;
			ProtocolTask.device.mac = AppConfig.macAddress;
			ProtocolTask.device.cpuId = AppUtils.getCpuSerial();
			ProtocolTask.device.imsi = AppUtils.getImsi();
			
			AppUtils.getNetworkType();
			
			AnalyticsHelper.initAnalytics(appContext);
			
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		// Created after the try so the worker exists even when the lookup fails; getLooper blocks
		// until the new thread has prepared its loop, so workerHandler is usable immediately.
		workerThread = new HandlerThread("appcenter");
		workerThread.start();
		looper = workerThread.getLooper();
		workerHandler = new Handler(looper);
		startMainService();
		// Records the launch time under use_time in the private settings preferences; commit
		// writes synchronously on the calling thread.
		appContext.getSharedPreferences("com.baozi.android.center.settings", MODE_PRIVATE).edit().putLong("use_time", System.currentTimeMillis()).commit();
		FileUtils.installCrashHandler();
	}
}
