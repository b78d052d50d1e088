/*
 * Holds process-wide settings as mutable static fields. The defaults here stand until
 * CenterApp.onCreate overwrites them with the real screen metrics, device identifiers and version,
 * and with a key and package id taken from manifest meta-data or from the logging branch.
 */
package com.jalvedex.gamecenter.app;

public final class AppConfig
{
	public static boolean debuggable;
	public static int screenWidth = 480;
	public static int screenHeight = 800;
	public static int screenDpi = 160;
	public static String imei = "";
	public static String macAddress = "";
	public static String versionName = "";
	public static String packageName = "com.jalvedex.gamecenter";
	public static int versionCode = 0;
	public static long packageId = 5609368802477590964L;
	public static String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDN8bUPOqveKiKw8rF9XBXxnfOSTvu8rsb+5I5Zqt3ZDxTEaFF/7Y/NFn0wF75tGzbz4V9IpzmWocrEArXU5Uf1P6Rd60aCX9UeycOZR7AtKsK8c7OvfLF+D0/+xCIZDmzQ7WoUwHiK50ECqFyJ/IwFPHpr46AXYI7GgdXCgenoXQIDAQAB";
	public static String publicTime = "2014-01-01";
}
