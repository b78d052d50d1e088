/*
 * Device screen and identity values, with defaults, that buildHeader copies into each request's
 * userAgent object.
 */
package com.jalvedex.gamecenter.controller.net.protocol;

public final class DeviceInfo2 {
    public int resolutionX = 480;
    public int resolutionY = 800;
    public int densityDpi = 150;
    public String imei = "";
    public String imsi = "";
    public String mac = "";
    public String cpuId = "";
}
