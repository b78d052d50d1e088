/*
 * Three string constants giving the app version code, the device model and the numeric Android SDK
 * level.
 */
package com.jalvedex.gamecenter.app;

/**
 * provide device info
 */
public final class BuildInfo {

  /**
   * Evaluated once at class load from the app config and device build constants.
   */
  public static final String appVersion = String.valueOf(AppConfig.versionCode);
  public static final String phoneModel = android.os.Build.MODEL;
  public static final String androidVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);

}
