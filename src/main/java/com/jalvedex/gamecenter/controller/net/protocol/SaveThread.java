/*
 * Writer thread for one DownloadTask that sleeps on queueLock while dataQueue is empty and then
 * drains chunks through saveChunk in arrival order. It stops once saveDone is set, either by
 * saveChunk after the last byte or here when a write fails, in which case RESULT_DATA_ERROR is
 * reported.
 */
package com.jalvedex.gamecenter.controller.net.protocol;

final class SaveThread extends Thread {
	private DownloadTask task;

	public SaveThread(DownloadTask task) {
		super("SaveThread:" + task.getTaskId());
		this.task = task;
	}

	public final void run() {
		
		while (!this.task.saveDone) {
			synchronized (this.task.queueLock) {
				try {
					this.task.saveThreadReady = true;
					// Waits only when the queue is empty, so a chunk queued before this thread
					// reached the lock is not missed.
					if (this.task.dataQueue.isEmpty()) this.task.queueLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			while (this.task.dataQueue.size() > 0) {
				byte[] data;
				synchronized (this.task.queueLock) {
					data = (byte[]) this.task.dataQueue.poll();
					// Null or empty polls are skipped without writing.
					if (data == null || data.length == 0) {
						continue;
					}
				}
				
				try {
					this.task.saveChunk(data);
				} catch (Exception e) {
					e.printStackTrace();
					this.task.saveDone = true;
					if (this.task.callback != null) {
						this.task.callback.onStateChanged(this.task.getUrl(), HttpTask.RESULT_DATA_ERROR);
					}
					break;
				}
				
				// Stops draining once the final byte has been written.
				if (this.task.saveDone) {
					break;
				}
			}
		}
	}
}
