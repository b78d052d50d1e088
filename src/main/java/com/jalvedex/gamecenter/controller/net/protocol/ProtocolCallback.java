package com.jalvedex.gamecenter.controller.net.protocol;

public interface ProtocolCallback {
    void putBytes(String name, byte[] value);

    void putInt(String name, int value);

    /**
     * One value is passed as a high part and a low part.
     */
    void putLongPair(String name, long highPart, long lowPart);

    void putFlag(String name, int code);

    void putCount(String name, int count);
}
