package com.jalvedex.gamecenter.controller;

import android.os.Handler;
import android.os.Message;

import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.controller.net.data.OffsetData;
import com.jalvedex.gamecenter.data.AllApkInfo;

import java.util.ArrayList;
import java.util.HashMap;

    final class CheckUpdateHandler extends Handler {
		private CenterController owner;
		CheckUpdateHandler(CenterController shell) {
			// The no-argument Handler binds to the creating thread's Looper, so it must be built
			// on a thread that has one.
			super();
			owner=shell;
		}
		@Override
		public final void handleMessage(Message message) {
			switch (message.what) {
			//检查更新
			case 19 :
				AppLog.logError(CenterController.logTag, "mNetHandler NetConstant.NetMsg.MSG_CHECKUPDATE");
				ArrayList<OffsetData> obj = (ArrayList<OffsetData>) message.obj;//要更新的数据
				if (obj != null && obj.size() > 0) {
					HashMap updatingApkInfo = new HashMap();
					AllApkInfo first = null;

					for (int i = 0; i < obj.size(); i++) {
						// Keeps only the pendingUpdates entries whose offsets came back. An offset
						// with no pending entry is dropped.
						AllApkInfo apk = (AllApkInfo) owner.pendingUpdates.get(obj.get(i).offset);
						if (apk != null) {
							updatingApkInfo.put(obj.get(i).offset, apk);
							first = first == null ? apk : first;
						}
					}
					owner.pendingUpdates.clear();
					owner.pendingUpdates.putAll(updatingApkInfo);
					// The notification names the first returned offset that has a pending entry.
					if (first != null) {
						CenterController.getInstance().updateNotification(owner.pendingUpdates.size(),
								first.appName, true);
					}
				} else {
					owner.pendingUpdates.clear();
				}
				break;
			// update not found in the request
			case 20 :
				owner.pendingUpdates.clear();
				break;
			default:
				// Any outcome other than a non-empty list empties pendingUpdates, so no stale
				// updates remain.
				owner.pendingUpdates.clear();
				break;
			}
		}
	}
