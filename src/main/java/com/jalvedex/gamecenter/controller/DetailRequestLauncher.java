/*
 * Builds a guest-login request for the given handler, sets its status to 0 and adds it straight to
 * the HttpManager queue, without going through RequestDispatcher's session checks.
 */
package com.jalvedex.gamecenter.controller;

import android.os.Handler;

import com.jalvedex.gamecenter.controller.net.protocol.HttpManager;
import com.jalvedex.gamecenter.controller.net.protocol.ProtocolTask;
import com.jalvedex.gamecenter.controller.net.request.GuestLoginRequest;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class DetailRequestLauncher
{
	
	private ConcurrentLinkedQueue mCachedTaskQueue = new ConcurrentLinkedQueue();
		
	public DetailRequestLauncher()
	{		
	}
	
	public final void sendGuestLogin(Handler handler)
	{
		ProtocolTask task = new GuestLoginRequest(handler);
		task.setStatus(0);
				
		HttpManager.getInstance().addTask(task);			
	}	
}
