/*
 * Reads the device id, the subscriber id and the Wi-Fi MAC address from system services. A null
 * answer or any exception is turned into "", so callers need no checks.
 */
package com.jalvedex.gamecenter.globalutils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.jalvedex.gamecenter.app.CenterApp;

/**
 * Device identity read at start-up. Both values are "" when the system withholds them, so they
 * never throw.
 */
public final class DeviceInfo {

	private DeviceInfo() {
	}

	public static String getIMEI() {
		return readTelephony(false);
	}

	/** The subscriber id (IMSI), or "" without a SIM. */
	static String getImsi() {
		return readTelephony(true);
	}

	/**
	 * One reader serves both telephony ids; the flag chooses getSubscriberId over getDeviceId.
	 */
	private static String readTelephony(boolean subscriberId) {
		try {
			TelephonyManager tm = (TelephonyManager) CenterApp.getAppContext()
					.getSystemService(Context.TELEPHONY_SERVICE);
			String value = subscriberId ? tm.getSubscriberId() : tm.getDeviceId();
			return value == null ? "" : value;
		} catch (Exception e) {
			// Newer releases throw SecurityException for both ids.
			return "";
		}
	}

	public static String getMACAddress() {
		try {
			WifiManager wm = (WifiManager) CenterApp.getAppContext()
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm.getConnectionInfo();
			// A missing connection info and a missing address both end as "".
			String mac = info == null ? null : info.getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}
}
