/*
 * Process-wide entry point that numbers HTTP tasks and routes each one to one of three
 * TaskExecutor pools by type. Plain requests (type 0) go to a 3-worker pool and TYPE_ICON to
 * another 3-worker pool. TYPE_DOWNLOAD goes to a 1-worker pool whose thread runs at maximum
 * priority. The pools start their threads in the constructor, so tasks can be added right after
 * getInstance. destroy cancels all three pools and drops the instance; the next getInstance builds
 * and starts fresh pools.
 */
package com.jalvedex.gamecenter.controller.net.protocol;

public final class HttpManager {
	/**
	 * Static, so task ids keep increasing across destroy and re-creation of the instance.
	 */
	private static int taskIdCounter = 0;
	private static HttpManager instance = null;
	private static final Object instanceLock = new Object();
	
	private TaskExecutor normalExecutor = null;
	private TaskExecutor secondaryExecutor = null;
	private TaskExecutor priorityExecutor = null;

	private int normalCount = 3;
	private int secondaryCount = 3;
	private int priorityCount = 1;

	/**
	 * Double-checked creation under instanceLock so concurrent first callers build only one
	 * instance.
	 */
	public static HttpManager getInstance() {
		if (instance == null) {
			synchronized (instanceLock) {
				if (instance == null) {
					instance = new HttpManager();
				}
			}
		}
		
		return instance;
	}

	public static void destroy() {
		if (instance != null) {
			if (instance.normalExecutor != null) {
				instance.normalExecutor.cancelAll();
			}
			
			if (instance.secondaryExecutor != null) {
				instance.secondaryExecutor.cancelAll();
			}
			
			if (instance.priorityExecutor != null) {
				instance.priorityExecutor.cancelAll();
			}
			
			instance = null;
		}

	}

	/**
	 * Returns 0 if the task was found pending, 1 if running, -1 if found in no pool; each pool is
	 * tried in turn only while the result is still -1.
	 */
	public final int cancelTask(int taskId, boolean notifyOnCancel) {
		int result = normalExecutor.cancel(taskId, notifyOnCancel);
		
		if (result == -1) {
			result = secondaryExecutor.cancel(taskId, notifyOnCancel);
		}
		
		if (result == -1) {
			result = priorityExecutor.cancel(taskId, notifyOnCancel);
		}
		
		return result;
	}

	/**
	 * Returns the pool's result: the task id, or -1 when a task for the same URL is already
	 * pending. A type other than 0, 1 or 2 is never queued, yet its id is still returned.
	 */
	public final int addTask(HttpTask task) {
		int result = -1;
		synchronized (this) {
			task.setTaskId(taskIdCounter++);
		}
		
		result = task.getTaskId();

		switch (task.getType()) {
		case 0:
			result = normalExecutor.addTask(task);
			break;
		case HttpTask.TYPE_ICON:
			result = secondaryExecutor.addTask(task);
			break;
		case HttpTask.TYPE_DOWNLOAD:
			result = priorityExecutor.addTask(task);
			break;
		}

		return result;
	}

	private HttpManager() {
		normalExecutor = new TaskExecutor(normalCount, 0);
		secondaryExecutor = new TaskExecutor(secondaryCount, 1);
		priorityExecutor = new TaskExecutor(priorityCount, 2);

		normalExecutor.start();
		secondaryExecutor.start();
		priorityExecutor.start();
	}
}
