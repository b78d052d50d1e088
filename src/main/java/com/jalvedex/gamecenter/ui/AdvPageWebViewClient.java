/*
 * Sends every link the WebView tries to follow to the activity's loadurl and returns true, so the
 * WebView does not load that URL itself.
 */
package com.jalvedex.gamecenter.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AdvPageWebViewClient extends WebViewClient
{
    private AdvPageWebActivity activity;

    AdvPageWebViewClient(AdvPageWebActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public final  boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.loadurl(view, url);
        return true;
    }

}
