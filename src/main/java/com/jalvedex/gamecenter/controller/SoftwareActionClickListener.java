/*
 * Handles the open-app button of a lottery prize dialog for the DownloadTask given to it. A null
 * task or null appData makes the click do nothing. Otherwise it logs an analytics event labelled
 * with the app's name and then either launches the app or opens its detail page.
 */
package com.jalvedex.gamecenter.controller;

import android.app.Dialog;
import android.view.View;

import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.controller.net.data.DownloadTask;
import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;
import com.jalvedex.gamecenter.globalutils.AppUtils;
import com.jalvedex.gamecenter.globalutils.AppUtils2;
import com.jalvedex.gamecenter.ui.SoftwareDetailActivity;

    //按钮监听器
    final class SoftwareActionClickListener implements View.OnClickListener {

    	private DownloadTask item;
    	private Dialog dialog;

    	SoftwareActionClickListener(DownloadTask acceptItem,Dialog acceptDialog) {
			item = acceptItem;
			dialog = acceptDialog;
		}
    	
    	@Override
    	public final void onClick(View v) {
    		// The analytics call below reads item.appData.name, so both nulls are ruled out before
    		// it.
    		if(item == null || item.appData == null) {
    			return;
    		}
    		AnalyticsHelper.trackEvent(AppUtils.currentActivity, AnalyticsHelper.EVENT_LOTTERY_DIALOG, AnalyticsHelper.LABEL_OPEN_APP + item.appData.name);

    		if (item != null && item.appData != null) {
    			// If the package is recorded, the dialog is closed and the app launched. Otherwise
    			// the detail page opens, passing appData.appId and 0.
    			boolean isRunning = AppUtils2.isAppRecorded(item.appData.packageName);

    			if (isRunning) {
    				// The dialog may be null or already closed; it is dismissed only when it is
    				// showing.
    				if (dialog != null && dialog.isShowing()) {
    					dialog.dismiss();
    				}
    				AppUtils.launchApp(item.appData.packageName,
    						CenterApp.getAppContext());
    			} else {
    				// Started with the application context, so it does not depend on the activity
    				// that showed the dialog.
    				SoftwareDetailActivity.openActivity(CenterApp.getAppContext(),item.appData.appId,0);
    			}
    		}
    	}
    }
