/*
 * Turns each outgoing request into a ProtocolTask and routes it by CenterController.initState: 0
 * means a session exists, 1 that a session request is in flight, any other value that one is
 * needed. With no session, executeTask queues the task, deduplicated by URL, and starts a session
 * request, capped at 15 attempts. onSessionReady later feeds queued tasks back through
 * executeTask, while onSessionRejected fails them. The public request methods only construct a
 * task and pass it to executeTask.
 */
package com.jalvedex.gamecenter.controller;

import android.os.Handler;

import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.controller.net.data.Comment;
import com.jalvedex.gamecenter.controller.net.protocol.HttpManager;
import com.jalvedex.gamecenter.controller.net.protocol.HttpTask;
import com.jalvedex.gamecenter.controller.net.protocol.ProtocolTask;
import com.jalvedex.gamecenter.controller.net.request.AppDetailRequest;
import com.jalvedex.gamecenter.controller.net.request.AppListRequest;
import com.jalvedex.gamecenter.controller.net.request.CommentListRequest;
import com.jalvedex.gamecenter.controller.net.request.DailyRecommendRequest;
import com.jalvedex.gamecenter.controller.net.request.DeleteGiftTask;
import com.jalvedex.gamecenter.controller.net.request.GetAdvPageTask;
import com.jalvedex.gamecenter.controller.net.request.GetCategoriesTask;
import com.jalvedex.gamecenter.controller.net.request.HotwordsRequest;
import com.jalvedex.gamecenter.controller.net.request.LogDownloadTask;
import com.jalvedex.gamecenter.controller.net.request.LotteryRegisterRequest;
import com.jalvedex.gamecenter.controller.net.request.LotterySlotRequest;
import com.jalvedex.gamecenter.controller.net.request.MatchPackagesTask;
import com.jalvedex.gamecenter.controller.net.request.MyAwardsRequest;
import com.jalvedex.gamecenter.controller.net.request.MyLotteryRequest;
import com.jalvedex.gamecenter.controller.net.request.NewCommentTask;
import com.jalvedex.gamecenter.controller.net.request.NoviceAdvertRequest;
import com.jalvedex.gamecenter.controller.net.request.QueryUpdateTask;
import com.jalvedex.gamecenter.controller.net.request.SessionIssueRequest;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 集中管理所有网络请求，外部需要进行网络请求，通过此类的接口通知发起网络请求。
 */
public class RequestDispatcher
{
	private static final String			logTag			= RequestDispatcher.class
																.getSimpleName();	// log tag

	// 待处理的网络请求队列
	private ConcurrentLinkedQueue		pendingTasks	= new ConcurrentLinkedQueue();

	// url set，防重复添加请求
	private HashSet						pendingTaskKeys	= new HashSet();

	
	/**
	 * 添加待处理的网络请求
	 */
	public final int addPendingTask(ProtocolTask task)
	{
		AppLog.logInfo(logTag, "addPendingTask");
		// Returns 0 when queued and -1 when a task with the same URL is already waiting; the
		// duplicate is dropped, so executeTask reports false.
		int result = -1;
		if (!pendingTaskKeys.contains(task.getUrl()))
		{
			// The queue and the key set must change together. Each key is removed when its task
			// leaves the queue in onSessionReady or onSessionRejected.
			pendingTasks.add(task);
			pendingTaskKeys.add(task.getUrl());
			result = 0;
		}
		return result;
	}

	/**
	 * 待处理网络请求加到dm中，用于实现session失效session请求成功后继续处理网络请求
	 */
	public final void onSessionReady()
	{
		// Each task goes back through executeTask, which resets its status and chooses again
		// between sending and queuing from initState.
		while (!pendingTasks.isEmpty())
		{
			// 从队列中取一个网络请求
			ProtocolTask task = (ProtocolTask) pendingTasks.poll();
			// 从队列中删除
			pendingTaskKeys.remove(task.getUrl());
			// 网络请求加到待发送处理队列中
			CenterController.updateRequester.executeTask(task);
		}
	}

	/**
	 * 执行网络请求，区分认证请求和一般请求
	 */
	private static boolean executeTask(ProtocolTask task)
	{
		// Status 0 marks the request as not yet sent. onSessionRejected reports failure only for
		// requests still at 0.
		task.setStatus(0);
		// Stays false when the network is down (after onNetworkFailure) or when HttpManager or the
		// queue returns -1.
		boolean result = false;
		// Checked first, so with no network even a session request fails at once and initState is
		// left unchanged.
		if (!AppUtils2.isNetworkAvailable(CenterApp.getAppContext()))
		{
			task.onNetworkFailure(HttpTask.ERROR_NETWORK);
		}
		else
		{
			AppLog.logError("MainLogicCtrl", "mSessionStatus" + CenterController.initState);
			int addTaskResult = 0;

			// Session requests never enter the pending queue; they are sent directly or not at
			// all.
			if (task instanceof SessionIssueRequest)
			{
				// 如果已经请求session达到15次都出错就停止发送session请求
				if (SessionIssueRequest.issueCount < 15)
				{
					// 1表示session请求正在进行中
					if (CenterController.initState != 1)
					{
						// Reached only when no session request is in flight; otherwise the request
						// is dropped while addTaskResult stays 0, so the call still returns true.
						CenterController.initState = 1;
						// session请求直接发送
						addTaskResult = HttpManager.getInstance().addTask(task);
						// session请求加1
						SessionIssueRequest.issueCount++;
					}
				}
				else
				{
					// Example: after 15 sent session requests issueCount is 15, so the next one
					// lands here and every queued request fails.
					AppLog.logError("MainLogicCtrl", "SessionIssue.mGetSessionCount>5");
					// 修改状态为取session没有成功
					CenterController.initState = -1;
					// 登陆session完毕，重置mProcessingLogin的false
					SessionIssueRequest.setRequesting(false);
					// session请求多次失败则处理待处理队列中的在线请求为失败
					CenterController.updateRequester.onSessionRejected();
				}
			}
			else
			{
				// 如果已经取到session直接发送http请求
				if (CenterController.initState == 0)
				{
					// Session ready: the task is sent at once and the result is HttpManager's.
					AppLog.logError("MainLogicCtrl", "httpTask.mUrl" + task.getUrl());
					addTaskResult = HttpManager.getInstance().addTask(task);
					AppLog.logError("MainLogicCtrl", "addHttpTask result=" + addTaskResult);
				}
				else
				{
					// Without a session the task waits in pendingTasks; a duplicate URL makes this
					// -1 and the call false.
					addTaskResult = CenterController.updateRequester.addPendingTask(task);

					// A new session request is started only when none is already in flight
					// (initState 1). Queued requests wait for onSessionReady.
					if (CenterController.initState != 1)
					{
						// Example: with initState -1 a list request is queued and, isRequesting
						// being false, one session request goes out; a second list request
						// arriving while initState is 1 is only queued.
						CenterController.initState = -1;
						// 发送session获取请求
						Handler authHandler = CenterController.getInstance().authHandler;

						// The session request is issued only when
						// SessionIssueRequest.isRequesting() returns false.
						if (!SessionIssueRequest.isRequesting())
						{
							SessionIssueRequest.setRequesting(true);
							// The nested call takes the session branch, finds initState -1, sets
							// it to 1, sends the request and increments issueCount.
							executeTask(new SessionIssueRequest(authHandler));
						}
					}
				}
			}
			// Only a -1 from HttpManager or addPendingTask makes this false.
			result = addTaskResult != -1;
		}
		return result;
	}

	public final void logDownload(long id)
	{
		// Download log entries carry no result handler.
		executeTask(new LogDownloadTask(id));
	}

	/**
	 * 请求session
	 * 
	 * @param handler 结果接收handler
	 */
	public final void onSessionFailed(Handler handler)
	{
		// This follows the same isRequesting rule as the queued path in executeTask; the handler
		// receives the session result.
		if (!SessionIssueRequest.isRequesting())
		{
			SessionIssueRequest.setRequesting(true);
			executeTask(new SessionIssueRequest(handler));
		}
	}

	public final void deletePrize(Handler handler, long id)
	{
		executeTask(new DeleteGiftTask(handler, id));
	}

	public final void requestAppDetail(Handler handler, long id, int pageIdx)
	{
		executeTask(new AppDetailRequest(handler, id, pageIdx));
	}

	public final void sendComment(Handler handler, long id, Comment record)
	{
		executeTask(new NewCommentTask(handler, id, record));
	}

	public final void requestListByTag(Handler handler, String name, int startIndex)
	{
		// Same request type 2 as requestListById, but with category id 0 and the tag name as the
		// fifth argument.
		executeTask(new AppListRequest(handler, "", (byte) 2, 0, name, false, startIndex));
	}

	public final void submitContact(Handler handler, String id, long userId)
	{
		executeTask(new LotteryRegisterRequest(handler, id, userId));
	}

	public final void requestUpdateCheck(Handler handler, ArrayList list)
	{
		executeTask(new QueryUpdateTask(handler, list));
	}

	public final void requestUpdateInfo(Handler handler, List catList)
	{
		executeTask(new AppListRequest(handler, catList));
	}

	public final boolean requestListById(Handler handler, int catId, int startIndex)
	{
		return executeTask(new AppListRequest(handler, "", (byte) 2, catId, "", false, startIndex));
	}

	public final boolean requestAppList(Handler handler, String catName, byte requestType, int catId, boolean apLists, int startIndex)
	{
		// catName, requestType, catId and startIndex are forwarded; the name argument is always
		// empty and the flag false.
		return executeTask(new AppListRequest(handler, catName, requestType, catId, "", false, startIndex));
	}

	// 清空待处理队列，尚未发送的请求按网络失败处理
	public final void onSessionRejected()
	{
		// Every queued task is removed along with its URL key, so the same URL can be queued again
		// afterwards.
		while (!pendingTasks.isEmpty())
		{
			ProtocolTask task = (ProtocolTask) pendingTasks.poll();
			pendingTaskKeys.remove(task.getUrl());
			if (task.getStatus() == 0)
			{
				task.onNetworkFailure(HttpTask.ERROR_NETWORK);
			}
		}
	}

	public final void requestMyLottery(Handler handler)
	{
		executeTask(new MyLotteryRequest(handler));
	}

	public final void requestBatch(Handler handler, ArrayList list)
	{
		executeTask(new MatchPackagesTask(handler, list));
	}

	public final void requestGiftList(Handler handler, int statType, int displayState)
	{
		executeTask(new MyAwardsRequest(handler, statType, -1));
	}

	public final void getCommentList(Handler handler, long id, int startIndex)
	{
		executeTask(new CommentListRequest(handler, id, startIndex));
	}

	public final void requestLotteryDraw(Handler handler)
	{
		executeTask(new LotterySlotRequest(handler));
	}

	public final void requestNoviceAdverts(Handler handler)
	{
		executeTask(new NoviceAdvertRequest(handler));
	}

	public final void requestHotWords(Handler handler)
	{
		executeTask(new HotwordsRequest(handler));
	}

	/**
	 * These boolean variants return executeTask's result: true when sent or queued, false on no
	 * network or a duplicate URL.
	 */
	public final boolean requestAdv(Handler handler)
	{
		return executeTask(new GetAdvPageTask(handler));
	}

	public final boolean requestEveryday(Handler handler)
	{
		return executeTask(new DailyRecommendRequest(handler));
	}

	public final boolean requestCategory(Handler handler)
	{
		return executeTask(new GetCategoriesTask(handler));
	}

}
