/*
 * Receives download callbacks from the DownloadButtonController that GameListAdapter2 creates, and
 * repaints the matching list row. Each callback that carries a url looks the row up in the
 * adapter's url-to-holder map, which getView fills. Callbacks without a url only log. Install,
 * state-change and progress callbacks update the row's status icon, status label and tags text,
 * either directly or through the adapter's bindStatus. Progress for the currently expanded row is
 * ignored so that its cancel button stays visible.
 */
package com.jalvedex.gamecenter.ui.adapter;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.controller.download.DownloadListener;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.globalutils.AppUtils2;
import com.jalvedex.gamecenter.globalutils.FileSizeUtils;

final class DownloadStateListener4 implements DownloadListener {
	
	private GameListAdapter2 adapter;
	DownloadStateListener4(GameListAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onRetry() {
		AppLog.logInfo(adapter.TAG, "onInstallBtnClick");
	}

	@Override
	public final void onInstalled() {
		AppLog.logInfo(adapter.TAG, "onLaunchClick");
	}

	@Override
	public final void onInstall(String url) {
		// Returns null when getView has never bound a row for this url, in which case nothing is
		// drawn.
		ItemHolder holder = (ItemHolder) adapter.viewHolderByUrl.get(url);
		if (holder != null) {
			int resArrow;
			int resText;
			// An empty or null description shows the no-name placeholder instead, through
			// setTextOrDefault.
			adapter.setTextOrDefault(holder.tagsLabel, holder.gift.description);
			resArrow = R.drawable.ic_launch;
			resText = R.string.app_list_main_button_open;
			GameListAdapter2.setStatus(holder, resArrow, resText);
		}
	}

	@Override
	public final void onStateChanged(String url, int state) {
		AppLog.logInfo(adapter.TAG, "onDownloadStateChange, state:" + state);
		ItemHolder holder = (ItemHolder) adapter.viewHolderByUrl.get(url);
		if (holder != null) {
			// bindStatus reloads the stored download info for the row's url, so the row reflects
			// whatever state the store now holds.
			adapter.bindStatus(holder);
		}
	}

	@Override
	public final void onStart() {
		AppLog.logInfo(adapter.TAG, "onStartBtnClick");
	}

	@Override
	public final void onPause() {
		AppLog.logInfo(adapter.TAG, "onPauseBtnClick");
	}

	@Override
	public final void onProgress(String url, long total, long completed) {
		AppLog.logInfo(adapter.TAG,
				"onProgressUpdate, totalsize:" + total
						+ ", dealtsize:" + completed);
		// getView gives the expanded row a cancel icon and label, and this early return keeps
		// progress updates from overwriting it.
		if (adapter.expanded) {
			Object object = adapter.getItem(adapter.expandedPosition);
			if (object != null) {
				AppInfo sw = (AppInfo) object;
				if (sw != null && sw.url != null && sw.url.equals(url)) {
					return;
				}
			}
		}
		
		ItemHolder holder = (ItemHolder) adapter.viewHolderByUrl.get(url);
		// Once the package is recorded as an app, the row's status comes from bindStatus, which
		// shows the open button, instead of a percentage.
		if (holder != null && holder.gift != null
				&& AppUtils2.isAppRecorded(holder.gift.packageName)) {
			adapter.bindStatus(holder);
		} else {
			// A recycled holder may now show another item, so the url check keeps one download's
			// progress off an unrelated row.
			if (holder != null
					&& url.equals(holder.gift.url)) {
				int resArrow;
				resArrow = R.drawable.ic_downloading;
				holder.arrowIcon.setImageResource(resArrow);
				// Integer percent. For example, completed 250 and total 1000 give 25000 / 1000 =
				// 25, shown as "25%".
				holder.priceLabel.setText( String.valueOf(completed * 100 / total) + "%");
				StringBuffer buf = new StringBuffer();
				String totalStr = FileSizeUtils
						.formatFileSize(total);
				String completedStr = FileSizeUtils
						.formatFileSize(completed);
				// Builds the total size, then in parentheses the downloading label followed by the
				// completed size.
				buf.append(totalStr);
				buf.append("(");
				buf.append(CenterApp.getAppResources().getString(
						R.string.app_list_main_button_downloading));
				buf.append(completedStr);
				buf.append(")");
				adapter.setTextOrDefault(holder.tagsLabel, buf.toString());
			}

		}
	}
}
