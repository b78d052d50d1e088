package com.jalvedex.gamecenter.controller;

import android.os.Handler;

import com.jalvedex.gamecenter.controller.net.protocol.HttpManager;
import com.jalvedex.gamecenter.controller.net.protocol.ProtocolTask;
import com.jalvedex.gamecenter.controller.net.request.SessionQueryRequest;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * a request launcher that hands its request straight to the protocol dispatcher
 */
public final class ListRequestLauncher
{

	private ConcurrentLinkedQueue mCachedTaskQueue = new ConcurrentLinkedQueue();

	public ListRequestLauncher()
	{
	}

	/**
	 * sends the request directly, without the session checks of the request dispatcher.
	 */
	public final void sendListRequest(Handler handler)
	{
		// This bypasses initState and the pending queue, so it is sent even when no session is
		// held. There is no URL deduplication, and the send result is discarded.
		ProtocolTask task = new SessionQueryRequest(handler);
		task.setStatus(0);

		HttpManager.getInstance().addTask(task);
	}

}
