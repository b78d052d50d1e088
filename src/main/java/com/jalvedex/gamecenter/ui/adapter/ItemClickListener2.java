/*
 * Handles taps on a row or its status button, reading the AppInfo and position that getView stored
 * in the view's tags. For type-0 items with a url: tapping the expanded row logs the download
 * state to analytics and forwards the tap to the adapter's extraClickListener when a download
 * record exists; otherwise an installed package is launched and any other item is passed to the
 * download controller. Other item types react only when installed: the expanded row forwards to
 * the extra listener, and any other row launches the app.
 */
package com.jalvedex.gamecenter.ui.adapter;

import android.view.View;

import com.jalvedex.gamecenter.R;
import com.jalvedex.gamecenter.controller.DownloadManager;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.data.DownloadInfo;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.globalutils.AppUtils;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

import java.util.HashMap;

final class ItemClickListener2 implements View.OnClickListener {
	private GameListAdapter2 adapter;
	ItemClickListener2(GameListAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View callerView) {
		// Views without an item tag are ignored.
		AppInfo software = (AppInfo) callerView.getTag();
		if (software != null) {
			// Unboxes the position set under tag_first in getView; the tag must be present
			// whenever an item tag is.
			int position = (Integer) callerView.getTag(R.id.tag_first);
			if (software.itemType == 0) {
				if (software.url != null) {
					if (adapter.expanded
							&& position == adapter.expandedPosition) {
						// Did we already download this?
						DownloadInfo d = DownloadManager.getInstance().downloadStore
								.getDownloadInfo(software.url);
						// When there is no download record, tapping the expanded row does nothing.
						if (d != null) {
							HashMap map = new HashMap();
							// Concatenates position, name and the message for the stored kind. For
							// example, position 2 and name "Chess" give "2Chess" followed by that
							// message.
							String description = (position + software.name + DownloadInfo
									.getErrorMessage(d.kind));
							map.put(AnalyticsHelper.KEY_DOWNLOAD_STATE,
									description);
							AnalyticsHelper.trackEvent(adapter.activity,
									AnalyticsHelper.EVENT_DOWNLOAD_LIST,
									AnalyticsHelper.EVENT_DOWNLOAD_LIST, map);
							// extraClickListener must have been set before the expanded row is
							// tapped.
							adapter.extraClickListener.onClick(callerView);
						}
					} else {
						String packageName = null;

						if (software.packageName != null
								&& AppUtils2
										.isAppRecorded(software.packageName)) {
							packageName = software.packageName;
							AnalyticsHelper.trackEvent(adapter.activity,
									AnalyticsHelper.EVENT_DOWNLOAD_LIST,
									AnalyticsHelper.EVENT_OPEN_CLICK);
							// launch app clicked
							AppUtils.launchApp(packageName, adapter.activity);
						} else {
							if (adapter.buttonHandler != null) {
								// The controller decides how to start or resume the download for
								// this item.
								adapter.buttonHandler.onViewClick(callerView, software);
							}
						}
					}
				}
			} else {
				if (software.packageName != null
						&& AppUtils2.isAppRecorded(software.packageName)) {
					String packageName = null;
					packageName = software.packageName;
					if (adapter.expanded
							&& position == adapter.expandedPosition) {
						adapter.extraClickListener.onClick(callerView);
					} else {
						// launch the installed app
						AnalyticsHelper.trackEvent(adapter.activity,
								AnalyticsHelper.EVENT_DOWNLOAD_LIST,
								AnalyticsHelper.EVENT_LAUNCH_CLICK);
						AppUtils.launchApp(packageName,
								adapter.activity);
					}
				}
			}
		}
	}
}
