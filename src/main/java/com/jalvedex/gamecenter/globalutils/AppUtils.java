/*
 * Static helpers for the rest of the app, grouped around three jobs: installing and launching
 * packages, finding and using root through an su binary, and showing prompts on the last resumed
 * activity. An install either opens the system installer or, with silent install and root both on,
 * is posted to the worker thread as a job. installSilently, the silent-install job, runs pm
 * through runAsRoot and falls back to the installer when that fails. Every prompt is built by
 * newPrompt on currentActivity and does nothing while that field is null, so no prompt appears
 * before the first activity has resumed.
 */
package com.jalvedex.gamecenter.globalutils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

import com.jalvedex.gamecenter.PackageHelper;
import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.controller.AppSettings;
import com.jalvedex.gamecenter.controller.InstalledAppCache;
import com.jalvedex.gamecenter.data.DownloadInfo;
import com.jalvedex.gamecenter.ui.TActivity;
import com.jalvedex.gamecenter.ui.dialog.AlertDialogCustom;
import com.jalvedex.gamecenter.ui.dialog.AlertParams;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;

/**
 * App-wide helpers: opening and installing packages, the root checks, device values, and the
 * prompts whose listeners only this package can build. isNetworkAvailable, isAppRecorded,
 * getScaleFactor and formatCount are in AppUtils2.
 */
public final class AppUtils {

	/** The activity resumed last (set by TActivity.onResume); null before the first one. */
	public static TActivity currentActivity = null;

	/**
	 * The old store package that the uninstall-old prompt offers to remove. While it is this
	 * app's own package the prompt never shows, so the app never offers to remove itself.
	 */
	public static String LEGACY_PACKAGE = "com.jalvedex.gamecenter";

	/**
	 * The usual locations of an su binary, tried in this order; the first that exists is the one
	 * runAsRoot executes.
	 */
	private static final String[] SU_PATHS = { "/system/bin/su", "/system/xbin/su", "/sbin/su",
			"/system/sbin/su", "/vendor/bin/su", "/su/bin/su" };

	private AppUtils() {
	}

	/** Starts the launcher activity of an installed package; context may be the application's. */
	public static void launchApp(String packageName, Context context) {
		PackageHelper.startActivitySafely(context, InstalledAppCache.getLaunchIntent(packageName));
	}

	/**
	 * With silent install switched on and root granted (AppSettings), the install becomes a job on
	 * the worker thread and true is returned. Otherwise the system installer opens; false when
	 * the APK is missing or the installer could not start.
	 */
	public static boolean installApk(DownloadInfo info) {
		// A null download, or a path that is not an existing regular file, stops here before any
		// setting is read.
		File apk = info == null ? null : apkFile(info.packageName);
		if (apk == null) {
			return false;
		}
		AppSettings settings = AppSettings.getInstance();
		// Both flags must be set: the silent-install setting alone does nothing unless root is
		// also recorded as granted.
		if (settings.silentInstall && settings.isRoot) {
			CenterApp.post(new DownloadStartRunnable(info));
			return true;
		}
		return openInstaller(apk);
	}

	/**
	 * The silent-install job: "pm install -r" as root. When pm reports too little space the
	 * low-storage prompt shows; any other failure (no su, refused, timed out) opens the system
	 * installer instead. path is the APK (info.packageName); the last two arguments, which every
	 * caller passes as null and false, are not read.
	 */
	public static void installSilently(String path, DownloadInfo info, Object callback,
			boolean retry) {
		File apk = apkFile(path);
		if (apk == null) {
			return;
		}
		// The path is quoted so that a space in it stays part of one argument to pm. The -r flag
		// lets pm replace an installed package of the same name, and the 120-second limit leaves
		// room for a large APK.
		String out = runAsRoot("pm install -r \"" + apk.getAbsolutePath() + "\"", 120);
		if (out != null && out.contains("Success")) {
			return;
		}
		if (out != null && out.contains("INSUFFICIENT_STORAGE")) {
			// This job runs off the main thread, but the prompt builds and shows a dialog, which
			// must happen on the main thread; hence the post to the main looper.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					showLowStorageDialog();
				}
			});
			return;
		}
		openInstaller(apk);
	}

	/** The finished APK of a download (DownloadInfo.packageName holds its path); null if none. */
	private static File apkFile(String path) {
		if (path == null || path.length() == 0) {
			return null;
		}
		File apk = new File(path);
		// A directory and a missing path both give null, so callers treat them as having no APK.
		return apk.isFile() ? apk : null;
	}

	private static boolean openInstaller(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The manifest targets SDK 22, so a file URI may be handed to the installer.
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		return PackageHelper.startActivitySafely(CenterApp.getAppContext(), intent);
	}

	/** True when an su binary is present. Only files are checked; nothing is run. */
	public static boolean isRooted() {
		return findSu() != null;
	}

	/** True when an earlier root grant still holds: su answers as root within 5 seconds. */
	public static boolean hasRootPermission() {
		// Both root checks run id and look for uid=0, and they differ only in how long they wait.
		// A superuser prompt still open after 5 seconds fails this check, but the same prompt may
		// still succeed in isRootGranted.
		String out = runAsRoot("id", 5);
		return out != null && out.contains("uid=0");
	}

	/** Asks for root; an unanswered superuser prompt counts as refused after 20 seconds. */
	public static boolean isRootGranted() {
		String out = runAsRoot("id", 20);
		return out != null && out.contains("uid=0");
	}

	private static String findSu() {
		// The first match wins. Existence is the only thing checked, so isRooted can be true while
		// runAsRoot still fails to start the file.
		for (String path : SU_PATHS) {
			if (new File(path).exists()) {
				return path;
			}
		}
		return null;
	}

	/**
	 * Runs command through su with no input and returns what it printed, or null when there is
	 * no su or it has not finished within the limit; su is killed either way.
	 */
	private static String runAsRoot(String command, int seconds) {
		String su = findSu();
		if (su == null) {
			return null;
		}
		Process process = null;
		try {
			// "-c" hands the whole command string to su as one argument. Merging stderr into
			// stdout lets callers search a single text for markers such as Success, uid=0 or
			// INSUFFICIENT_STORAGE, whichever stream the process printed them on.
			process = new ProcessBuilder(su, "-c", command).redirectErrorStream(true).start();
			// Closing stdin at once gives su end of input, so it does not wait for more.
			process.getOutputStream().close();
			// For example, seconds 20 sets the deadline 20000 ms from now; multiplying by 1000L
			// keeps the product a long.
			long end = System.currentTimeMillis() + seconds * 1000L;
			while (true) {
				try {
					// exitValue throws IllegalThreadStateException while the process is still
					// running, so this loop polls every 100 ms until the process exits or the
					// deadline passes.
					process.exitValue();
					break;
				} catch (IllegalThreadStateException running) {
					if (System.currentTimeMillis() > end) {
						return null;
					}
					Thread.sleep(100);
				}
			}
			InputStream in = process.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			// Output is read only after the process has exited, and it is read until the stream
			// ends.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toString();
		} catch (Exception e) {
			return null;
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
	}

	/** True when this app's process is not in the foreground, e.g. another app is on top. */
	public static boolean isOtherAppOnTop() {
		ActivityManager.RunningAppProcessInfo state = new ActivityManager.RunningAppProcessInfo();
		ActivityManager.getMyMemoryState(state);
		// Any importance other than foreground, such as visible or background, counts as another
		// app being on top.
		return state.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
	}

	public static boolean isWifiConnected() {
		// The literal comes first, so a null network type gives false rather than throwing.
		return "wifi".equals(NetworkHelper.getNetworkType(CenterApp.getAppContext()));
	}

	/** The network type sent with each request: "wifi", the access point name, or "". */
	public static String getNetworkType() {
		return NetworkHelper.getNetworkType(CenterApp.getAppContext());
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** done as a whole percent of total, 0 to 100; 0 while total is unknown. url is not read. */
	public static int getPercent(long total, long done, String url) {
		if (total <= 0) {
			return 0;
		}
		// For example, total 200 and done 50 give 5000 / 200 = 25. A done of 250 would give 125
		// and is capped at 100, and a negative done is raised to 0.
		return (int) Math.max(0, Math.min(100, done * 100 / total));
	}

	/** The client identity stored as S_QUA: client and version, then device and release. */
	public static String getQua() {
		return CenterApp.userAgent + "&" + CenterApp.deviceInfo;
	}

	/** The subscriber id, or "" without a SIM or when the system withholds it. */
	public static String getImsi() {
		return DeviceInfo.getImsi();
	}

	/** The "Serial" line of /proc/cpuinfo, or "" when it has none. */
	public static String getCpuSerial() {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
			for (String line; (line = reader.readLine()) != null;) {
				if (line.startsWith("Serial")) {
					// For example, the line "Serial\t\t: 12ab" gives "12ab". When the line has no
					// colon, indexOf returns -1, so the whole trimmed line is returned.
					return line.substring(line.indexOf(':') + 1).trim();
				}
			}
		} catch (Exception e) {
			// No readable cpuinfo: no serial.
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (Exception e) {
			}
		}
		return "";
	}

	/** Puts a home-screen shortcut to the given activity (the launcher one). */
	public static void addShortcut(Activity activity) {
		// The intent points at the activity's own class with ACTION_MAIN, so tapping the shortcut
		// opens that activity again.
		Intent intent = new Intent(activity, activity.getClass());
		intent.setAction(Intent.ACTION_MAIN);
		// The id is fixed, so every call asks to pin the same shortcut; the label is the app's
		// name and the icon is its launcher icon.
		ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(activity, "shortcut")
				.setShortLabel(activity.getString(R.string.app_name))
				.setIcon(IconCompat.createWithResource(activity,
						activity.getApplicationInfo().icon))
				.setIntent(intent).build();
		ShortcutManagerCompat.requestPinShortcut(activity, shortcut, null);
	}

	/** The uninstall-old prompt: when the old store package is installed, offer to remove it. */
	public static void checkAndPromptUpdate() {
		if (currentActivity == null
				|| LEGACY_PACKAGE.equals(CenterApp.getAppContext().getPackageName())
				|| !AppUtils2.isAppRecorded(LEGACY_PACKAGE)) {
			return;
		}
		AlertDialogCustom dialog = newPrompt("提示", "检测到旧版本的游戏中心，是否删除？");
		dialog.setTwoButtons(new LaunchAppClickListener(dialog), new DismissClickListener(dialog));
		dialog.show();
	}

	/** The low-storage prompt: open the system's app management, or cancel. */
	public static void showLowStorageDialog() {
		if (currentActivity == null) {
			return;
		}
		AlertDialogCustom dialog = newPrompt("提示", "手机存储空间不足，请到系统应用管理中清理。");
		dialog.setTwoButtons(new AppSettingsClickListener(dialog), new CancelClickListener(dialog));
		dialog.show();
	}

	/** The QR-result prompt: open the scanned url, or scan again. */
	public static void showUrlDialog(String url) {
		if (currentActivity == null) {
			return;
		}
		AlertDialogCustom dialog = newPrompt("二维码扫描结果", url);
		dialog.setTwoButtons(new OpenUrlClickListener(dialog, url), new ScanClickListener(dialog));
		dialog.show();
	}

	private static AlertDialogCustom newPrompt(String title, String message) {
		AlertParams params = new AlertParams();
		params.title = title;
		params.message = message;
		// Every prompt shares this theme and attaches through dialogOwner, so a prompt raised from
		// a tab inside a TabActivity shows on the tab's parent.
		return new AlertDialogCustom(dialogOwner(currentActivity), R.style.Theme_Dialog_Alert,
				params);
	}

	/**
	 * The activity a dialog may attach to: for a tab inside a TabActivity its parent, since the
	 * tab's own window token is not valid for dialogs.
	 */
	public static Context dialogOwner(Context context) {
		// For example, a tab activity whose getParent() is its TabActivity returns that parent. A
		// top-level activity, or a plain Context such as the application's, is returned unchanged.
		if (context instanceof Activity && ((Activity) context).getParent() != null) {
			return ((Activity) context).getParent();
		}
		return context;
	}
}
