/*
 * Posts and cancels status-bar notifications through NotificationManager, using id 20 for the
 * update notice and id 19 for the call notice, so posting again under an id replaces the earlier
 * notice. The update notice opens DCenterTabAct with app_update set; the call notice opens
 * SplashAct. Every method is static, so the singleton instance holds no state.
 */
package com.jalvedex.gamecenter.controller;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.app.DCenterTabAct;
import com.jalvedex.gamecenter.ui.GameUpdateActivity;
import com.jalvedex.gamecenter.ui.SplashAct;

public class NotificationHelper
{
	private static final String	logTag		= NotificationHelper.class.getSimpleName();
	private static NotificationHelper	instance	= null;		// 本对象的唯一实例

	private NotificationHelper()
	{
	}

	public static NotificationHelper getInstance()
	{
		if (instance == null)
		{
			instance = new NotificationHelper();
		}
		return instance;
	}

	// 在通知栏显示升级提示
	public static void showUpdateNotification(int count, String info, boolean showPrompt)
	{
		AppLog.logInfo(logTag, "addUpdateStatusBar");
		String prompt = null, updates;

		if (showPrompt)
		{
			prompt = count + CenterApp.getAppContext().getString(2131296362);
		}
		long whenTime = System.currentTimeMillis();
		String appName = "";
		// Example: count 3 gives a title of 3 followed by a string resource, while a count below 2
		// picks a different suffix for the app text than a count of 2 or more.
		updates = count + CenterApp.getAppContext().getString(2131296362);

		if (count < 2)
		{
			appName = info + CenterApp.getAppContext().getString(2131296363);
		}
		else
		{
			appName = info + CenterApp.getAppContext().getString(2131296364);
		}

		NotificationManager status = (NotificationManager) CenterApp.getAppContext().getSystemService(
				Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(CenterApp.getAppContext(), DCenterTabAct.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		intent.putExtra("notification_id", 20);
		intent.putExtra("app_update", true);
		PendingIntent contentIntent = PendingIntent.getActivity(CenterApp.getAppContext(), 20, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification msg = new Notification(2130837583, prompt, whenTime);
		// number shows count on the notification; FLAG_AUTO_CANCEL removes it once the user taps
		// it.
		msg.number = count;
		msg.flags |= Notification.FLAG_AUTO_CANCEL;
		msg.tickerText = appName;
		msg.setLatestEventInfo(CenterApp.getAppContext(), updates, appName, contentIntent);
		// Id 20 is also the one cancelUpdateNotification cancels.
		status.notify(20, msg);
	}

	public static void showCallNotification(String session)
	{
		AppLog.logInfo(logTag, "addCallUserStatusBar");
		String prompt = CenterApp.getAppContext().getString(2131296264);
		long whenTime = System.currentTimeMillis();
		String appName = CenterApp.getAppContext().getString(2131296264);
		Intent intent = new Intent(CenterApp.getAppContext(), SplashAct.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		intent.putExtra("notification_id", 19);
		PendingIntent contentIntent = PendingIntent.getActivity(CenterApp.getAppContext(), 20, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		Notification msg = new Notification(2130837583, prompt, whenTime);
		msg.flags |= Notification.FLAG_AUTO_CANCEL;
		// The session text is both ticker and body; the title comes from a string resource.
		msg.tickerText = session;
		msg.setLatestEventInfo(CenterApp.getAppContext(), appName, session, contentIntent);
		NotificationManager manager = (NotificationManager) CenterApp.getAppContext().getSystemService(
				Context.NOTIFICATION_SERVICE);
		// Id 19 replaces any earlier call notice; cancelAllNotifications is the only method here
		// that clears it.
		manager.notify(19, msg);
	}

	public static void cancelAllNotifications()
	{
		NotificationManager manager = (NotificationManager) CenterApp.getAppContext().getSystemService(
				Context.NOTIFICATION_SERVICE);
		// Removes every notification this app has posted, update and call notices alike.
		manager.cancelAll();
	}

	public static void cancelUpdateNotification()
	{
		NotificationManager manager = (NotificationManager) CenterApp.getAppContext().getSystemService(
				Context.NOTIFICATION_SERVICE);
		// Clears only the update notice posted under id 20.
		manager.cancel(20);
	}

}
