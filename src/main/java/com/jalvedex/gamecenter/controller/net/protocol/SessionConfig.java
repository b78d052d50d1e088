/*
 * Session and app fields copied into every request header; token is rewritten on each request.
 */
package com.jalvedex.gamecenter.controller.net.protocol;

public final class SessionConfig {
    public int version = 1;
    public int sdkVersion = 1;
    public int encMode = 0;
    public String token = "";
    public String langTag = "zh-CN";
    public long packageId = 5609368802477590964l;
}
