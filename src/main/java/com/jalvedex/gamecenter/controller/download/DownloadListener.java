/*
 * Callbacks through which DownloadButtonController and DownloadCallbackHandler report button
 * actions, install events, progress counts and state changes.
 */
package com.jalvedex.gamecenter.controller.download;

public interface DownloadListener {

    public void onStart ();
    public void onInstalled ();
    public void onRetry ();
    public void onPause ();
    public void onInstall(String packageName);
    public void onProgress (String packageName, long total, long progress);
    public void onStateChanged (String packageName, int state);
}
