/*
 * Pool of WorkerThreads that share a FIFO pending list, a set of pending URLs used to reject
 * duplicates, and a running list, all guarded by listLock. addTask appends and wakes workers
 * through signal; workers move tasks from pending to running and execute them. Because a worker
 * removes the URL from the set when it takes the task, the same URL can be queued again while it
 * is running. The constructor only creates threads; start must be called before any task runs.
 */
package com.jalvedex.gamecenter.controller.net.protocol;

import android.os.PowerManager;

import com.jalvedex.gamecenter.app.AppLog;

import java.util.ArrayList;
import java.util.HashSet;

public class TaskExecutor {
	static final String TAG = TaskExecutor.class.getSimpleName();

	Object signal = new Object();
	Object listLock = new Object();

	ArrayList pending = new ArrayList();
	HashSet pendingUrls = new HashSet();
	ArrayList running = new ArrayList();
	private ArrayList workers = null;
	PowerManager powerManager = null;

	final boolean hasPending() {
		boolean result = false;
		
		synchronized (listLock) {
			result = this.pending.size() > 0;
		}
		
		return result;
	}

	/**
	 * Returns -1 for a negative or unknown id, 0 if the task was pending (it is also dropped from
	 * the queue), or 1 if it was running (only flagged, so it stops at its next checkpoint).
	 */
	public final int cancel(int taskId, boolean notifyOnCancel) {
		int result = -1;

		if (taskId < 0) {
			return result;
		}
		
		synchronized (listLock) {
			if (pending.size() > 0) {
				for (int i = 0; i < pending.size(); i++) {
					HttpTask task = (HttpTask) pending.get(i);
					if (taskId == task.getTaskId()) {
						result = 0;
						task.notifyOnCancel = notifyOnCancel;
						task.cancel();
						pending.remove(i);
						pendingUrls.remove(task.url);
						break;
					}
				}
			}
			
			if (running.size() > 0) {
				for (int i = 0; i < running.size(); i++) {
					HttpTask task = (HttpTask) running.get(i);
					if (taskId == task.getTaskId()) {
						result = 1;
						task.notifyOnCancel = notifyOnCancel;
						task.cancel();
						break;
					}
				}
			}
			
		}
		
		return result;
	}

	public final int addTask(HttpTask task) {
		AppLog.logInfo(TAG, "addTask");
		int result = task.getTaskId();
		synchronized (listLock) {
			if (!pendingUrls.contains(task.url)) {
				pending.add(task);
				pendingUrls.add(task.url);
			} else {
				result = -1;
			}
		}
		
		// notifyAll rather than notify, so every idle worker rechecks the queue.
		synchronized (signal) {
			signal.notifyAll();
			AppLog.logInfo(TAG, "addTask notifyAll");
		}
		
		return result;
	}

	public final void start() {
		for (int i = 0; i < workers.size(); i++) {
			((WorkerThread) workers.get(i)).start();
		}
	}

	/**
	 * Workers stop at their next loop check, so a task already executing runs to completion;
	 * queued tasks are discarded without callbacks.
	 */
	public final void cancelAll() {
		for (int i = 0; i < workers.size(); i++) {
			((WorkerThread) workers.get(i)).running = false;
		}
		
		synchronized (listLock) {
			pending.clear();
			pendingUrls.clear();
		}
		
		synchronized (signal) {
			signal.notifyAll();
		}
	}

	public TaskExecutor(int count, int priority) {
		// A non-positive count falls back to 2 workers; priority 2 raises every worker to maximum
		// thread priority.
		if (count <= 0) {
			count = 2;
		}

		workers = new ArrayList();
		
		int i = 0;
		while (i < count) {
			WorkerThread worker = new WorkerThread(this);
			if (priority == 2) {
				worker.setPriority(Thread.MAX_PRIORITY);
			}
			
			workers.add(worker);
			i++;
		}

	}
}
