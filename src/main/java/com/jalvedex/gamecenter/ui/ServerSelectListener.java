/*
 * Lets a list in an AlertDialogCustom choose which base address requests use. Position 0 or 1
 * writes one of two fixed values to the static ApiConfig.baseUrl, which any later code reading it
 * will use. Any other position leaves the value unchanged. The dialog is dismissed in every case.
 */
package com.jalvedex.gamecenter.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jalvedex.gamecenter.controller.net.ApiConfig;
import com.jalvedex.gamecenter.ui.dialog.AlertDialogCustom;

final class ServerSelectListener implements AdapterView.OnItemClickListener
{
	private AlertDialogCustom dialog;
	
	ServerSelectListener(SplashAct splashAct, AlertDialogCustom dialog)
	{
		this.dialog = dialog;
	}

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        switch (position) {
            case 0:
                ApiConfig.baseUrl = "https://api.vendor.example/";
                break;
            case 1:
                ApiConfig.baseUrl = "https://api.test.vendor.example/";
                break;
        }
        
        dialog.dismiss();
    }
}
