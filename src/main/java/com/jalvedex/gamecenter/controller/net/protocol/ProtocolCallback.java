package com.jalvedex.gamecenter.controller.net.protocol;

public interface ProtocolCallback {
    void onIconLoaded(String name, byte[] data);

    void onStateChanged(String name, int state);

    /**
     * The bytes received so far and the total length of the download.
     */
    void onProgress(String name, long received, long total);

    void onDownloadFailed(String name, int code);

    void onIconFailed(String name, int code);
}
