/*
 * Lazily created singleton that turns the installed-app list into MessageInfo entries and posts
 * their sending to the main thread. onAppListLoaded runs getLocalGames on the caller's thread,
 * which reads every download record from DatabaseManager to skip apps that have one. The list then
 * goes to CenterController.sendUpdateList with a fresh ListUpdateHandler.
 */
package com.jalvedex.gamecenter.controller;

import android.os.Handler;
import android.os.Looper;

import com.jalvedex.gamecenter.controller.db.DatabaseManager;
import com.jalvedex.gamecenter.controller.net.data.MessageInfo;
import com.jalvedex.gamecenter.data.AllApkInfo;
import com.jalvedex.gamecenter.data.DownloadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Told by RefreshThread each time the installed-app list has been reloaded. It sends the
 * installed games to be matched with the catalogue, so that their updates are checked without
 * the My games tab.
 */
public final class AppListObserver {
	private static AppListObserver instance = null;

	private AppListObserver() {
	}

	/**
	 * Synchronized, so two first calls from different threads still build only one instance.
	 */
	public static synchronized AppListObserver getInstance() {
		if (instance == null) {
			instance = new AppListObserver();
		}
		return instance;
	}

	/**
	 * The list goes out from the main thread, as TabAct3 sends its own; the reply (what 50) reaches
	 * a ListUpdateHandler, which checks the matched games for updates.
	 */
	public final void onAppListLoaded() {
		final ArrayList msgList = getLocalGames(AppInstallMonitor.getAllApks());
		// An empty list sends nothing.
		if (msgList.size() > 0) {
			// Only the sending is posted; the database read and the filtering have already run on
			// the calling thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					CenterController.sendUpdateList(new ListUpdateHandler(CenterController.getInstance(),
							Looper.getMainLooper()), msgList);
				}
			});
		}
	}

	/**
	 * The installed apps that have no download record and whose flags have the lowest bit clear,
	 * each as a MessageInfo with the package name in title, the app name in content and time 0.
	 */
	public static ArrayList getLocalGames(Vector infos) {
		// Keyed by each record's url, which is matched against installed package names; duplicates
		// collapse into one entry, since only presence counts.
		Map map = new HashMap();
		DownloadInfo[] apks = DatabaseManager.getInstance().getAllDownloadInfos();
		if(apks != null && apks.length > 0) {
			for(DownloadInfo apk : apks) {
				map.put(apk.url, apk);
			}
		}
		ArrayList msgList = new ArrayList();
		for (int i = 0; i < infos.size(); i++) {
			String packageName = ((AllApkInfo)infos.get(i)).packageName;
			if(map.size() > 0 && map.get(packageName) != null) {
				// 已有下载记录的应用不再提交
			} else {
				// For example, flags 0x80 passes and 0x81 is skipped.
				if ((((AllApkInfo)infos.get(i)).flags & 1) == 0) {
					MessageInfo msg = new MessageInfo();
					msg.title = ((AllApkInfo)infos.get(i)).packageName;
					msg.content = ((AllApkInfo)infos.get(i)).appName;
					msg.time = 0L;
					msgList.add(msg);
				}
			}
		}
		return msgList;
	}
}
