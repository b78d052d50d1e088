/*
 * Keeps the daily recommended app's row in TabAct0 in step with download events. Retry, installed,
 * start and pause events are only logged. Install completion and every state change refresh the
 * button state of mEverydayViewHolder whenever that holder exists, whichever app is concerned.
 * Progress is shown only when the holder's game matches the downloaded package name.
 */
package com.jalvedex.gamecenter.ui;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.controller.download.DownloadListener;

final class HomeDownloadListener implements DownloadListener
{
	private TabAct0 activity;
	
	HomeDownloadListener(TabAct0 activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRetry() {
		AppLog.logInfo(TabAct0.TAG, "onInstallBtnClick");
	}

	@Override
	public void onInstalled() {
		AppLog.logInfo(TabAct0.TAG, "onLaunchClick");
	}

	@Override
	public void onInstall(String packageName) {
		AppLog.logInfo(TabAct0.TAG, "onInstallFinish");
        AppViewHolder holder = activity.mEverydayViewHolder;
        if (holder != null)
        {
        	activity.initDownloadBtnState(holder);
        }
	}

	@Override
	public void onStart() {
		AppLog.logInfo(TabAct0.TAG, "onStartBtnClick");
	}

	@Override
	public void onPause() {
		AppLog.logInfo(TabAct0.TAG, "onPauseBtnClick");
	}

	@Override
	public void onProgress(String apkName, long totalSize, long dealedSize)
	{
		AppLog.logInfo(TabAct0.TAG, "onProgressUpdate, totalsize:" + totalSize + ", dealtsize:" + dealedSize);
		
        // The holder is read from the activity on each event rather than kept, so it reflects the
        // activity's current holder.
        AppViewHolder holder = activity.mEverydayViewHolder;
        
        AppLog.logError(TabAct0.TAG, "downloadSize=" + dealedSize);
		AppLog.logError(TabAct0.TAG, "totalSize=" + totalSize);
		AppLog.logError(TabAct0.TAG, "Size" + dealedSize * 100 / totalSize);
        
		// Here apkName is compared with the game's packageName, whereas the detail page compares
		// it with the download url.
		if (holder != null && 
				holder.gameInfo != null && 
				holder.gameInfo.packageName != null &&
				holder.gameInfo.packageName.equals(apkName))
		{
			// Progress replaces the category text, drawn in gray. For example, 250 of 1000 bytes
			// gives 250 * 100 / 1000 = 25, shown as "25%".
			holder.categoryText.setTextColor(activity.mContext.getResources().getColor(R.color.DCColorGray));
    		holder.categoryText.setText(
    				dealedSize*100/totalSize + "%");
		}
	}

	@Override
	public void onStateChanged(String apkName, int curState)
	{
        AppLog.logInfo(TabAct0.TAG, "onDownloadStateChange, state:"+curState);
        AppViewHolder holder = activity.mEverydayViewHolder;

        // There is no apkName check here, so a change in any download refreshes the recommended
        // row.
        if (holder != null)
        {
        	activity.initDownloadBtnState(holder);
        }

	}
}
