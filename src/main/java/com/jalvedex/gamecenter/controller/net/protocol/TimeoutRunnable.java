/*
 * Watchdog posted by HttpTask.execute that aborts a request still waiting for a response and
 * reports ERROR_NETWORK. It always sets responded, so execute's exception handler does not report
 * a second failure.
 */
package com.jalvedex.gamecenter.controller.net.protocol;

final class TimeoutRunnable implements Runnable {
	private HttpTask task;

	TimeoutRunnable(HttpTask task) {
		this.task = task;
	}

	public final void run() {
		if (!this.task.responded) {
			if (this.task.usePost) {
				if (this.task.postRequest != null) {
					this.task.postRequest.abort();
					this.task.onFailure(HttpTask.ERROR_NETWORK);
				}
			}else {
				if (this.task.getRequest != null) {
					this.task.getRequest.abort();
					this.task.onFailure(HttpTask.ERROR_NETWORK);
				}
			}
			
		}
		// Set whether or not an abort happened.
		this.task.responded = true;
	}
}
