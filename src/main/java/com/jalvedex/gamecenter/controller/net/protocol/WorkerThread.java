/*
 * Worker loop for a TaskExecutor: it waits on signal while nothing is pending, then takes tasks
 * from the front of the queue one at a time. Each task is moved to running, executed under a
 * partial wake lock, and removed from running afterwards. cancelAll clears running; the flag is
 * checked after each wake-up and between tasks, so an executing task finishes first.
 */
package com.jalvedex.gamecenter.controller.net.protocol;

import android.content.Context;
import android.os.PowerManager;

import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.app.CenterApp;

final class WorkerThread extends Thread {
	boolean running = true;
	private TaskExecutor executor;

	public WorkerThread(TaskExecutor executor) {
		this.executor = executor;
		setName("TaskThread");
	}

	public final void run() {
		HttpTask task;
		while (running) {
			synchronized (executor.signal) {
				try {
					// Checking and waiting inside the signal lock pairs with addTask notifying
					// under the same lock, so a task added after this check still wakes the
					// thread.
					if (!executor.hasPending()) executor.signal.wait();
					AppLog.logInfo(TaskExecutor.TAG, "run bRun");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			if (!running) {
				break;
			}

			AppLog.logInfo(TaskExecutor.TAG, "run sending list size:" + executor.hasPending());
			while (executor.hasPending()) {
				if (!running) {
					break;
				}
				
				task = null;
				synchronized (executor.listLock) {
					// Rechecked under listLock because another worker may have taken the last task
					// since hasPending returned.
					if (executor.pending.size() > 0) {
						task = (HttpTask) executor.pending.remove(0);
						executor.pendingUrls.remove(task.url);
						executor.running.add(task);
					}
				}

				if (task != null) {
					String url = task.url;

					try {
						AppLog.logInfo(TaskExecutor.TAG, "execTask");
						
						// The PowerManager is fetched once per executor and shared by its workers.
						if (executor.powerManager == null) {
							executor.powerManager = (PowerManager) CenterApp
									.getAppContext().getSystemService(
											Context.POWER_SERVICE);
						}
						
						// The partial wake lock keeps the CPU running for the whole request; the
						// finally releases it even if execute throws.
						PowerManager.WakeLock wakeLock = executor.powerManager
								.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "httpNet");
						wakeLock.acquire();
						try {
							task.execute();
						} finally {
							wakeLock.release();
						}

						yield();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Removing the task from running means cancel no longer finds it and returns -1
				// for its id.
				synchronized (executor.listLock) {
					if (task != null) {
						executor.running.remove(task);
					}
				}
				
			}
		}
		
	}
}
