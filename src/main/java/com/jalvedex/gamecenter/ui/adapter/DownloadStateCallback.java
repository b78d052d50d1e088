/*
 * Receives download events from the DownloadButtonController that SoftwareListAdapter2 builds in
 * its constructor, and redraws the matching row. Each row event looks its string argument up as a
 * key in the adapter's holdersByUrl map, which getItemView fills with item URLs. It then either
 * reruns refreshStatus for that holder or writes a percentage straight into the action button.
 * Events that carry no item only log.
 */
package com.jalvedex.gamecenter.ui.adapter;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.controller.download.DownloadListener;

final class DownloadStateCallback implements DownloadListener{
    private SoftwareListAdapter2	 adapter;

    DownloadStateCallback(SoftwareListAdapter2 adapter) {
		this.adapter = adapter;
	}
    
	@Override
	public final void onInstalled() {
		AppLog.logInfo(ColumnExpandableAdapter.logTag, "onLaunchClick");
	}

	@Override
	public final void onInstall(String packageName) {
		AppLog.logInfo(ColumnExpandableAdapter.logTag, "onInstallFinish");
		
        // No holder means no row is bound under this key, so the event is dropped and the label
        // updates on the next bind.
        final ItemViewHolder holder = (ItemViewHolder)adapter.holdersByUrl.get(packageName);
        if(null != holder)
        	adapter.refreshStatus(holder);
	}

	@Override
	public final void onStateChanged(String packageName, int downloadState) {
		AppLog.logInfo(ColumnExpandableAdapter.logTag, "onDownloadStateChange, state:" + downloadState);
		
        final ItemViewHolder holder = (ItemViewHolder)adapter.holdersByUrl.get(packageName);
        if(null != holder)
        	adapter.refreshStatus(holder);
	}

	@Override
	public final void onProgress(String packageName, long totalSize,
			long dealtSize) {
		AppLog.logInfo(ColumnExpandableAdapter.logTag, "onProgressUpdate, totalsize:" + totalSize+ ", dealtsize:" + dealtSize);
		
	    final ItemViewHolder holder = (ItemViewHolder)adapter.holdersByUrl.get(packageName);
	    AppLog.logError(ColumnExpandableAdapter.logTag, "downloadSize=" + dealtSize);
	    AppLog.logError(ColumnExpandableAdapter.logTag, "totalSize=" + totalSize);
	    // The percentage multiplies before dividing so integer math keeps precision: 512 of 2048
	    // bytes gives 51200 / 2048 = 25.
	    AppLog.logError(ColumnExpandableAdapter.logTag, "Size" + dealtSize * 100 /  totalSize);
	    if(null != holder) {        	
            // Holders are recycled and map entries are never removed, so the holder's current URL
            // is compared first; this keeps progress off a row that now shows another item.
            if(holder.data.url.equals(packageName)) {
        		holder.actionButton.setTextColor(adapter.activity.getResources().getColor(R.color.text_color_gray));
        	    holder.actionButton.setText(dealtSize * 100 /  totalSize + "%");
            }
	    }
	}

	@Override
	public final void onRetry() {
		AppLog.logInfo(ColumnExpandableAdapter.logTag, "onInstallBtnClick");
	}

	@Override
	public final void onStart() {
		AppLog.logInfo(ColumnExpandableAdapter.logTag, "onStartBtnClick");
	}

	@Override
	public final void onPause() {
		AppLog.logInfo(ColumnExpandableAdapter.logTag, "onPauseBtnClick");
	}
}
