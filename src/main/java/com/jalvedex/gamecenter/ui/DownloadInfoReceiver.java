/*
 * Reacts to broadcasts with action TabAct3.ACTION_NAME by reloading the activity's local game list
 * and refreshing its adapter. This happens only when the intent holds a DownloadInfo under
 * "downloadinfo".
 */
package com.jalvedex.gamecenter.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvedex.gamecenter.data.DownloadInfo;

/**
 * 下载广播接收
 */
final class DownloadInfoReceiver extends BroadcastReceiver {

	private TabAct3 activity;

	DownloadInfoReceiver(TabAct3 activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(TabAct3.ACTION_NAME)) {
			// The extra already is the DownloadInfo record that was stored.
			DownloadInfo info =
					((DownloadInfo) intent
							.getSerializableExtra("downloadinfo"));
			if (info != null) {
				// getLocalGameInfos runs before notifyDataSetChanged so the adapter redraws from
				// the reloaded data.
				activity.getLocalGameInfos();
				activity.mLocalGameListAdapter.notifyDataSetChanged();
			}
		}
	}
}
