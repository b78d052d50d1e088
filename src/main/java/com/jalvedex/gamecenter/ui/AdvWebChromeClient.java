/*
 * Tells AdvPageWebActivity when its WebView has finished loading. Once the reported progress
 * reaches 100, it posts an empty message with what 1 to the activity's mHandler, then lets the
 * base class handle progress as usual.
 */
package com.jalvedex.gamecenter.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class AdvWebChromeClient extends WebChromeClient 
{
	private AdvPageWebActivity activity;
	
	AdvWebChromeClient(AdvPageWebActivity activity)
	{
		this.activity = activity;
	}

    @Override
    public final void onProgressChanged(WebView view, int newProgress)
    {
        if (newProgress == 100)
        {
            activity.mHandler.sendEmptyMessage(1);
        }
        super.onProgressChanged(view, newProgress);
    }

}
