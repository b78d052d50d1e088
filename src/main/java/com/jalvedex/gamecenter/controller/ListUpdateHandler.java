/*
 * Fills owner.remoteApps with the list carried by message 50 and then calls checkUpdates.
 * remoteApps is cleared before the switch for every message, so any other message code leaves it
 * empty.
 */
package com.jalvedex.gamecenter.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

    final class ListUpdateHandler extends Handler {
		private CenterController owner;
		ListUpdateHandler(CenterController shell,Looper looper) {
			super(looper);
			owner=shell;
		}
		@Override
		public final void handleMessage(Message message) {
			owner.remoteApps.clear();
			switch (message.what) {
			case 50 :
				//列表更新
				ArrayList obj = (ArrayList)message.obj;
				owner.remoteApps.addAll(obj);
				//检查更新
				CenterController.getInstance().checkUpdates();
				break;
			default:
				break;
			}
		}
	}
