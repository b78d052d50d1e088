/*
 * Lazily created singleton offering a static byte-array join and an instance method that hashes
 * device identifiers from AppConfig into a long.
 */
package com.jalvedex.gamecenter.controller;

import com.jalvedex.gamecenter.app.AppConfig;
import com.jalvedex.gamecenter.globalutils.Md5Digest;

/**
 * Byte helpers and the device number of the session token.
 */
public final class DeviceIdentifier {

	private static DeviceIdentifier instance;

	public static synchronized DeviceIdentifier getInstance() {
		if (instance == null)
			instance = new DeviceIdentifier();
		return instance;
	}

	/** A new array holding a then b; a null part counts as empty. */
	public static byte[] concatBytes(byte[] a, byte[] b) {
		// For a = {1, 2} and b = null the result is {1, 2}; two nulls give an empty array, never
		// null.
		if (a == null)
			a = new byte[0];
		if (b == null)
			b = new byte[0];
		byte[] result = new byte[a.length + b.length];
		System.arraycopy(a, 0, result, 0, a.length);
		System.arraycopy(b, 0, result, a.length, b.length);
		return result;
	}

	/** A stable device number: the hash of the IMEI and MAC address. */
	public long getDeviceId2() {
		// The two strings are joined without a separator before hashing; a null field joins as the
		// text "null".
		return Md5Digest.hashString(AppConfig.imei + AppConfig.macAddress);
	}

}
