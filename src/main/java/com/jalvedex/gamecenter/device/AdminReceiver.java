/*
 * Device-admin receiver that logs a marker line for each callback and then passes the call to the
 * DeviceAdminReceiver base unchanged, so behavior stays the platform default.
 */
package com.jalvedex.gamecenter.device;

import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.jalvedex.gamecenter.app.AppLog;

public class AdminReceiver extends DeviceAdminReceiver {

	@Override
	public DevicePolicyManager getManager(Context context) {
		AppLog.logInfo("------getManager------");
		return super.getManager(context);
	}

	@Override
	public ComponentName getWho(Context context) {
		AppLog.logInfo("------getWho------");
		return super.getWho(context);
	}

	/**
	 * Returns the base value, which is the text shown to the user before admin is disabled; the
	 * base returns null, which shows no warning.
	 */
	@Override
	public CharSequence onDisableRequested(Context context, Intent intent) {
		AppLog.logInfo("------onDisableRequested------");
		return super.onDisableRequested(context, intent);
	}

	@Override
	public void onDisabled(Context context, Intent intent) {
		AppLog.logInfo("------onDisabled------");
		super.onDisabled(context, intent);
	}

	@Override
	public void onEnabled(Context context, Intent intent) {
		AppLog.logInfo("------onEnabled------");
		super.onEnabled(context, intent);
	}

	@Override
	public void onPasswordChanged(Context context, Intent intent) {
		AppLog.logInfo("------onPasswordChanged------");
		super.onPasswordChanged(context, intent);
	}

	@Override
	public void onPasswordFailed(Context context, Intent intent) {
		AppLog.logInfo("------onPasswordFailed------");
		super.onPasswordFailed(context, intent);
	}

	@Override
	public void onPasswordSucceeded(Context context, Intent intent) {
		AppLog.logInfo("------onPasswordSucceeded------");
		super.onPasswordSucceeded(context, intent);
	}

	/**
	 * The base onReceive dispatches to the callbacks above by intent action, so one broadcast logs
	 * the onReceive line first and then the specific callback's line.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		AppLog.logInfo("------onReceive------");
		super.onReceive(context, intent);
	}

	/**
	 * Returns the binder of a service that is already running and matches the intent, or null; it
	 * does not start a service.
	 */
	@Override
	public IBinder peekService(Context context, Intent intent) {
		AppLog.logInfo("------peekService------");
		return super.peekService(context, intent);
	}

}
