/*
 * Click listener that dismisses the AlertDialogCustom it was built with; the owner argument is
 * accepted but not stored.
 */
package com.jalvedex.gamecenter.controller;

import android.view.View;

import com.jalvedex.gamecenter.ui.dialog.AlertDialogCustom;

    final class DismissDialogClickListener implements View.OnClickListener {

    	private AlertDialogCustom dialog;
    	
		DismissDialogClickListener(CenterController owner,AlertDialogCustom dialog) {
			this.dialog = dialog;
		}
		
		@Override
		public final void onClick(View v) {
			dialog.dismiss();
		}
	}
