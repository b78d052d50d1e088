/*
 * Receives download events for SoftwareDetailActivity and keeps its download button in step.
 * Retry, installed, start and pause events are only logged. Install completion always refreshes
 * the button state. State changes and progress are acted on only when apkName equals the url of
 * the shown app in mAppInfoExt, so events for other downloads are ignored.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.controller.download.DownloadListener;

final class DetailDownloadListener implements DownloadListener
{
	private SoftwareDetailActivity activity;
	
	DetailDownloadListener(SoftwareDetailActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onRetry() {
		AppLog.logInfo(SoftwareDetailActivity.TAG, "onInstallBtnClick");
	}

	@Override
	public void onInstalled() {
		AppLog.logInfo(SoftwareDetailActivity.TAG, "onLaunchClick");
	}

	@Override
	public void onInstall(String packageName) {
        activity.initDownloadBtnState();
	}

	@Override
	public void onStart() {
		AppLog.logInfo(SoftwareDetailActivity.TAG, "onStartBtnClick");
	}

	@Override
	public void onPause() {
		AppLog.logInfo(SoftwareDetailActivity.TAG, "onPauseBtnClick");
	}

	@Override
	public void onStateChanged(String apkName, int curState) {
		AppLog.logInfo(SoftwareDetailActivity.TAG, "onDownloadStateChange, state:" + curState);
		// The match is against the download url, not a package name. A null mAppInfoExt or url
		// means no app is shown, and the event is dropped.
		if(activity.mAppInfoExt != null && activity.mAppInfoExt.url != null && 
				activity.mAppInfoExt.url.equals(apkName))
		{
			activity.initDownloadBtnState();
		}
	}

	@Override
	public void onProgress(String apkName, long totalSize, long dealedSize) {
		// This is the same url check as in onStateChanged. It is done first so that the logging
		// and button changes below run only for this page's app.
		if(activity.mAppInfoExt == null || activity.mAppInfoExt.url == null || 
				!activity.mAppInfoExt.url.equals(apkName) )
			return;
		
		AppLog.logInfo(SoftwareDetailActivity.TAG, "onProgressUpdate, totalsize:" + totalSize + ", dealtsize:" + dealedSize);

		AppLog.logError(SoftwareDetailActivity.TAG , "downloadSize=" + dealedSize);
		AppLog.logError(SoftwareDetailActivity.TAG , "totalSize=" + totalSize);
		AppLog.logError(SoftwareDetailActivity.TAG , "Size" + dealedSize*100/totalSize);
		
		if(activity.mAppInfoExt != null){
			if(activity.mDownloadButton != null)
			{
				if(activity.mDownloadButton.getVisibility() == View.GONE)
				{
					activity.mDownloadButton.setVisibility(View.VISIBLE);
				}
				// The button may be hidden or showing plain text when the first progress event
				// arrives, so it is made visible and switched to progress mode here, on each event
				// as needed.
				if(!activity.mDownloadButton.isShowProgress())
				{
					activity.mDownloadButton.showProgress(true);
				}
				// Progress is a whole percentage. For example, 3,500,000 of 10,000,000 bytes gives
				// 350,000,000 / 10,000,000 = 35, shown as "35%". Multiplying before dividing keeps
				// fractions from rounding down to 0.
				int progress = (int)(dealedSize*100/totalSize);
				activity.mDownloadButton.setProgress(progress);
				activity.mDownloadButton.setTextAndDrawable(String.valueOf(progress)+"%", R.drawable.ic_download);
			}
		}
	}
}
