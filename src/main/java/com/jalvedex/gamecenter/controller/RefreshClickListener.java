/*
 * Click listener that only calls the static CenterController.dismissDialog().
 */
package com.jalvedex.gamecenter.controller;

import android.view.View;

    final class RefreshClickListener implements View.OnClickListener {
    	@Override
    	public final void onClick(View v) {
    		CenterController.dismissDialog();
    	}
    }
