/*
 * Holds a reply's ErrCode; it starts at 1 until checkHeader reads one.
 */
package com.jalvedex.gamecenter.controller.net.protocol;

public final class ResponseHeader {
    public int errCode = 1;
}
