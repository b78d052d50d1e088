/*
 * Singleton that keeps one record per download key and drives it through numbered states. start
 * reuses or adds the record, gives it file paths, marks it waiting (1), stores and announces it,
 * and queues a DownloadTask whose id goes into taskIds. HttpManager then reports through the
 * ProtocolCallback methods; on success the partial file is renamed and the APK goes to
 * InstallManager or to the self-update prompt. init must run before use so stored records are
 * loaded, and after releaseAll the next getInstance builds an empty manager that needs init again.
 */
package com.jalvedex.gamecenter.controller;

import android.os.Handler;
import android.os.Message;

import com.jalvedex.gamecenter.app.AppConfig;
import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.app.StoragePaths;
import com.jalvedex.gamecenter.controller.db.DatabaseManager;
import com.jalvedex.gamecenter.controller.download.DownloadTaskManager;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.controller.net.data.AppListData;
import com.jalvedex.gamecenter.controller.net.protocol.DownloadTask;
import com.jalvedex.gamecenter.controller.net.protocol.HttpManager;
import com.jalvedex.gamecenter.controller.net.protocol.HttpTask;
import com.jalvedex.gamecenter.controller.net.protocol.ProtocolCallback;
import com.jalvedex.gamecenter.data.DownloadInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the APK downloads through HttpManager (type 2, one at a time) and the icon downloads for
 * IconLoader (type 1). The records live in downloadStore, keyed by the download URL
 * (DownloadInfo.appName). Listeners get what 2 {key, Long state} on a state change and what 3
 * {key, Long total, Long done} on progress.
 */
public final class DownloadManager implements ProtocolCallback {
	private static final String TAG = DownloadManager.class.getSimpleName();
	private static DownloadManager instance = null;

	public final DownloadTaskManager downloadStore = new DownloadTaskManager();

	/**
	 * HttpManager task id of the latest transfer of each download, by key. An id is only dropped
	 * by a new cancel or on success, since a cancelled transfer may report after its successor
	 * was queued; cancelling an id that has ended does nothing.
	 */
	private Map taskIds = new ConcurrentHashMap();
	/**
	 * Copy-on-write, so notifyListeners walks a snapshot while handlers are added or removed on
	 * other threads.
	 */
	private List listeners = new CopyOnWriteArrayList();

	private DownloadManager() {
	}

	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	/**
	 * Cancels the transfers, drops the listeners and the records held in memory, and the
	 * instance.
	 */
	public static synchronized void releaseAll() {
		if (instance != null) {
			// The ConcurrentHashMap iterator tolerates cancelTask removing keys during the walk.
			Iterator iterator = instance.taskIds.keySet().iterator();
			while (iterator.hasNext()) {
				instance.cancelTask((String) iterator.next());
			}
			instance.listeners.clear();
			instance.downloadStore.clear();
			instance = null;
		}
	}

	/**
	 * Loads the stored records. No transfer survives a restart, so waiting and running downloads
	 * come back paused.
	 */
	public final void init() {
		// Starts the transfer threads now, so that they wait for the first task.
		HttpManager.getInstance();
		DownloadInfo[] infos = DatabaseManager.getInstance().getAllDownloadInfos();
		if (infos != null) {
			for (int i = 0; i < infos.length; i++) {
				DownloadInfo info = infos[i];
				if (info == null) {
					continue;
				}
				if (info.kind == 1 || info.kind == 2) {
					info.kind = 3;
					downloadStore.save(info);
				}
				// Every non-null record is loaded, finished ones too, so InstallManager.getCount
				// sees state 6.
				downloadStore.add(info);
			}
		}
	}

	public final int startDownload(AppInfo appInfo) {
		return start(DownloadInfo.fromNetData(appInfo), false);
	}

	/**
	 * Starts again from the first byte.
	 */
	public final int restartDownload(AppInfo appInfo) {
		return start(DownloadInfo.fromNetData(appInfo), true);
	}

	/**
	 * The new version of this app, offered by the update dialog.
	 */
	public final void startDownloadApp(AppListData data) {
		start(DownloadInfo.fromNetData(data), false);
	}

	private int start(DownloadInfo info, boolean restart) {
		if (info == null || info.appName == null || info.appName.length() == 0) {
			return -1;
		}
		String key = info.appName;
		// Stops any earlier task for the key before a new one uses the same partial file.
		cancelTask(key);
		// An existing record replaces the new one and keeps its paths and downloaded bytes; the
		// fields just built from the server data are dropped.
		DownloadInfo old = downloadStore.getByPackage(key);
		if (old != null) {
			info = old;
		}
		setPaths(info);
		if (restart) {
			new File(info.versionName).delete();
			new File(info.packageName).delete();
			info.downloadedBytes = 0;
		}
		// 1 is waiting, until the transfer reports 2.
		info.kind = 1;
		info.updateTime = System.currentTimeMillis();
		info.endTime = info.updateTime;
		if (old == null) {
			downloadStore.add(info);
		} else {
			downloadStore.setState(key, 1);
		}
		downloadStore.save(info);
		notifyState(key, 1);
		// Each new download is reported to the server once (app/log-download).
		if (old == null || restart) {
			CenterController.updateRequester.logDownload(info.createTime);
		}
		// The task writes to the partial file, so a paused download continues from what the file
		// already holds unless restart deleted it.
		DownloadTask task = new DownloadTask(CenterApp.getAppContext(), info.versionName);
		task.setType(HttpTask.TYPE_DOWNLOAD);
		task.setRequest(key, null);
		task.setCallback(this);
		int taskId = HttpManager.getInstance().addTask(task);
		// A negative id is returned to the caller and not stored, leaving cancelTask nothing to
		// stop.
		if (taskId >= 0) {
			taskIds.put(key, Integer.valueOf(taskId));
		}
		AppLog.logInfo(TAG, "start " + key + ", task " + taskId);
		return taskId;
	}

	/**
	 * The APK goes to the apk directory, named after the package; the partial file beside it ends
	 * in ".tmp". packageName and iconUrl hold the APK path, versionName the partial file.
	 */
	private static void setPaths(DownloadInfo info) {
		// Paths are set once per record; for example, url "g1" gives md5 "g1.apk", the APK at the
		// apk directory plus "g1.apk", and the partial file at that path plus ".tmp".
		if (info.packageName == null || info.packageName.length() == 0) {
			String name = info.url != null && info.url.length() > 0 ? info.url
					: String.valueOf(Math.abs(info.appName.hashCode()));
			info.md5 = name + ".apk";
			info.packageName = StoragePaths.getApkDir() + info.md5;
			info.iconUrl = info.packageName;
			info.versionName = info.packageName + ".tmp";
		}
		// Runs on every start, so a removed apk directory is made again.
		new File(StoragePaths.getApkDir()).mkdirs();
	}

	/**
	 * Stops the transfer of a download; the partial file stays for a later resume.
	 */
	public final void pauseDownload(String key) {
		// The state changes only when a record exists for the key.
		cancelTask(key);
		setState(key, 3);
	}

	/**
	 * Stops the transfer only; the record is kept.
	 */
	public final void cancelTask(String key) {
		if (key == null) {
			return;
		}
		Integer taskId = (Integer) taskIds.remove(key);
		if (taskId != null) {
			HttpManager.getInstance().cancelTask(taskId.intValue(), false);
		}
	}

	/**
	 * Stops the transfer and removes the record and the files of a download.
	 */
	public final void cancelDownload(String key) {
		// The key may also be the package name.
		DownloadInfo info = downloadStore.getDownloadInfo(key);
		if (info != null) {
			// info.appName is the real key, which taskIds and the store use even when the caller
			// passed a package name.
			cancelTask(info.appName);
			deleteFiles(info);
			downloadStore.remove(info.appName);
		}
	}

	/**
	 * Stops the transfer and deletes the files of a download; the record is kept.
	 */
	public final void deleteTaskFiles(AppInfo appInfo) {
		DownloadInfo info = DownloadInfo.fromNetData(appInfo);
		if (info != null) {
			cancelTask(info.appName);
			// The stored record is used because its paths, set by setPaths, name the files on
			// disk.
			info = downloadStore.getByPackage(info.appName);
			if (info != null) {
				deleteFiles(info);
			}
		}
	}

	private static void deleteFiles(DownloadInfo info) {
		new File(info.versionName).delete();
		new File(info.packageName).delete();
	}

	/**
	 * Downloads still waiting or running.
	 */
	public final List getDownloads() {
		ArrayList result = new ArrayList();
		Iterator iterator = downloadStore.getAll().iterator();
		while (iterator.hasNext()) {
			DownloadInfo info = (DownloadInfo) iterator.next();
			if (info.kind == 1 || info.kind == 2) {
				result.add(info);
			}
		}
		return result;
	}

	public final void addListener(Handler handler) {
		// A handler is added at most once, so it is never told twice.
		if (handler != null && !listeners.contains(handler)) {
			listeners.add(handler);
		}
	}

	public final void removeListener(Handler handler) {
		listeners.remove(handler);
	}

	/**
	 * Fetches an icon for IconLoader; the bytes come back through onIconLoaded.
	 */
	public final int startUrlDownload(String url) {
		// An empty path never exists, so no Range header is sent.
		DownloadTask task = new DownloadTask(CenterApp.getAppContext(), "");
		task.setType(HttpTask.TYPE_ICON);
		task.setRequest(url, null);
		task.setCallback(this);
		return HttpManager.getInstance().addTask(task);
	}

	private void setState(String key, int state) {
		// Keys without a record are ignored, so a late report after cancelDownload sends nothing.
		if (downloadStore.getByPackage(key) != null) {
			downloadStore.setState(key, state);
			notifyState(key, state);
		}
	}

	private void notifyState(String key, int state) {
		// The state travels as a Long, like the numbers of what 3.
		notifyListeners(2, new Object[] { key, Long.valueOf(state) });
	}

	private void notifyListeners(int what, Object[] params) {
		Iterator iterator = listeners.iterator();
		while (iterator.hasNext()) {
			Handler handler = (Handler) iterator.next();
			// Every handler receives the same params array.
			handler.sendMessage(Message.obtain(handler, what, params));
		}
	}

	/**
	 * States from the transfer (2 running, 3 paused, 5 write error, 6 done) and from
	 * AppInstallMonitor (8 installed, 12 removed).
	 */
	@Override
	public final void onStateChanged(String name, int value) {
		if (value == HttpTask.RESULT_DOWNLOAD_DONE) {
			onDownloadDone(name);
			return;
		}
		// Every other value, including 8 and 12, is stored and announced as it comes.
		setState(name, value);
	}

	private void onDownloadDone(String key) {
		// Success ends the task, so its id is dropped here.
		taskIds.remove(key);
		DownloadInfo info = downloadStore.getByPackage(key);
		if (info == null) {
			return;
		}
		File apk = new File(info.packageName);
		File temp = new File(info.versionName);
		// An older APK at the target is deleted first, so the rename does not meet an existing
		// file.
		apk.delete();
		if (!temp.renameTo(apk)) {
			// State 7 is stored without a what 2 message; listeners learn it from what 4.
			downloadStore.setState(key, 7);
			// what 4 also tells the user that the file is missing.
			notifyListeners(4, new Object[] { key, Long.valueOf(7) });
			return;
		}
		// Sizes come from the finished file, so done equals total.
		info.downloadedBytes = apk.length();
		info.totalBytes = info.downloadedBytes;
		// State 6 is set before installing, so getCount already counts this download.
		setState(key, 6);
		// Comparing info.url with this app's package name picks the self-update path.
		if (AppConfig.packageName.equals(info.url)) {
			// The new version of this app: DownloadPromptHandler asks before installing.
			CenterController.getInstance().sendDownloadMessage(info);
		} else {
			InstallManager.getInstance().install(info);
		}
	}

	@Override
	public final void onProgress(String name, long received, long total) {
		DownloadInfo info = downloadStore.getByPackage(name);
		// Reports with a zero or unknown total change nothing and send nothing.
		if (info != null && total > 0) {
			// Held in memory only; nothing here saves the progress.
			info.downloadedBytes = received;
			info.totalBytes = total;
			// The listeners read the total first and the bytes done second.
			notifyListeners(3, new Object[] { name, Long.valueOf(total), Long.valueOf(received) });
		}
	}

	/**
	 * A failed transfer: -3 is a network error (4), 404 keeps its code, and anything else
	 * (e.g. 416 after the partial file was dropped) asks for a fresh start (7).
	 */
	@Override
	public final void onDownloadFailed(String name, int code) {
		// For example, code -3 gives 4, 404 stays 404 and 500 gives 7.
		int state = 7;
		if (code == HttpTask.ERROR_NETWORK) {
			state = 4;
		} else if (code == 404) {
			state = 404;
		}
		setState(name, state);
	}

	@Override
	public final void onIconLoaded(String name, byte[] value) {
		// Icon bytes and failures go to IconLoader under the URL given to startUrlDownload.
		IconLoader.getInstance().onDownloadFinished(name, value);
	}

	@Override
	public final void onIconFailed(String name, int code) {
		IconLoader.getInstance().cancel(name);
	}
}
