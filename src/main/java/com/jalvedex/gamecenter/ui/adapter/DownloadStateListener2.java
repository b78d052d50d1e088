/*
 * Receives download callbacks from the DownloadButtonController that SoftwareListAdapter creates,
 * and updates the matching row in place. Each URL-based callback looks up the row holder in the
 * adapter's holdersByUrl map, which getView fills; a URL with no holder is ignored. onInstall
 * switches the row to the install look, onStateChanged reruns the adapter's full status logic, and
 * onProgress shows a percentage. The remaining callbacks only log.
 */
package com.jalvedex.gamecenter.ui.adapter;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.controller.download.DownloadListener;

/**
 * description: 下載狀態變化的監聽器
 */
final class DownloadStateListener2 implements DownloadListener {

    private SoftwareListAdapter adapter;

    DownloadStateListener2(SoftwareListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onInstalled() {
        AppLog.logInfo(adapter.logTag, "onLaunchClick");
    }

    @Override
    public final void onInstall(String url) {
        SoftwareViewHolder holder = (SoftwareViewHolder) adapter.holdersByUrl.get(url);
        if (holder != null) {
            holder.statusIcon.setImageResource(R.drawable.app_install);
            holder.statusText.setText(R.string.install);
        }
    }

    @Override
    public final void onStateChanged(String url, int state) {
        AppLog.logInfo(adapter.logTag, "onDownloadStateChange, state:" + state);
        SoftwareViewHolder holder = (SoftwareViewHolder) adapter.holdersByUrl.get(url);
        // Delegates so the row gets the same icon and text that getView would give it.
        if (holder != null) adapter.updateStatus(holder);
    }

    @Override
    public final void onProgress(String url, long totalSize, long dealtSize) {
        AppLog.logInfo(adapter.logTag,
                "onProgressUpdate, totalsize:" + totalSize + ", dealtsize:" + dealtSize);
        SoftwareViewHolder holder = (SoftwareViewHolder) adapter.holdersByUrl.get(url);
        // A recycled holder may now show another app; the URL check keeps progress from being
        // drawn on that other app's row.
        if (holder != null && url.equals(holder.software.url)) {
            holder.statusIcon.setImageResource(R.drawable.app_pause);
            // Gives an integer percentage: 2,500,000 of 10,000,000 bytes gives 25. Multiplying by
            // 100 before dividing keeps the long division from truncating to 0.
            long progress = 100L * dealtSize / totalSize;
            holder.statusText.setText(progress + "%");
        }
    }

    @Override
    public final void onRetry() {
        AppLog.logInfo(adapter.logTag, "onInstallBtnClick");
    }

    @Override
    public final void onStart() {
        AppLog.logInfo(adapter.logTag, "onStartBtnClick");
    }

    @Override
    public final void onPause() {
        AppLog.logInfo(adapter.logTag, "onPauseBtnClick");
    }
}
