/*
 * Loads a page on its own thread. It first sends an empty message 0 to the activity's mHandler
 * when that handler exists, then calls loadUrl on the WebView with the stored url.
 */
package com.jalvedex.gamecenter.ui;

import android.webkit.WebView;

/**
 * 网页加载线程
 */
final class WebLoadThread extends Thread {

	private AdvPageWebActivity activity;
	private WebView webView;
	private String url;

	WebLoadThread(AdvPageWebActivity activity, WebView webView, String url) {
		this.activity = activity;
		this.webView = webView;
		this.url = url;
	}

	@Override
	public final void run() {
		if (activity.mHandler != null) {
			activity.mHandler.sendEmptyMessage(0);
		}
		webView.loadUrl(url);
	}
}
