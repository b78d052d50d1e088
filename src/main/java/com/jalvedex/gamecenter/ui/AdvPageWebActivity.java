/*
 * Shows an advert link in a WebView that fills the activity, with a progress dialog during page
 * loads and a confirmation before leaving. The WebView clients and the handler are built with this
 * activity passed in, and mPd and mHandler are visible within the package.
 */
package com.jalvedex.gamecenter.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import com.jalvedex.gamecenter.globalutils.AnalyticsHelper;

/**
 * The in-app advert page: a banner advert of type 1 opens its link here (the URL is the intent's
 * data). Links clicked in the page load in the same WebView (AdvPageWebViewClient), mPd shows
 * while a page loads (AdvPageWebHandler, AdvWebChromeClient), and back asks before the page
 * closes.
 */
public class AdvPageWebActivity extends TActivity {

	ProgressDialog mPd = null;
	Handler mHandler = new AdvPageWebHandler(this);
	private WebView mWebView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWebView = new WebView(this);
		mWebView.setWebViewClient(new AdvPageWebViewClient(this));
		mWebView.setWebChromeClient(new AdvWebChromeClient(this));
		setContentView(mWebView);

		// Created before the first load so it is ready when loading begins; it is not shown here.
		mPd = new ProgressDialog(this);
		mPd.setMessage("页面加载中，请稍候...");

		String url = getIntent().getDataString();
		// With no data URI, the page stays blank.
		if (url != null) {
			loadurl(mWebView, url);
		}
	}

	/**
	 * A WebView may only be used on the UI thread, so the load task runs there.
	 */
	final void loadurl(WebView view, String url) {
		// runOnUiThread runs the task at once when already on the UI thread, as in onCreate, and
		// posts it otherwise.
		runOnUiThread(new WebLoadThread(this, view, url));
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so back never closes the page by itself; only the
		// dialog can close it.
		new AlertDialog.Builder(this)
				.setMessage("确定要离开此页面吗？")
				.setPositiveButton("确定", new FinishDialogListener(this))
				.setNegativeButton("取消", new NoopDialogClickListener(this))
				.show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.trackPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.trackResume(this);
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the window goes away, so it is not left attached to a
		// finished activity.
		mPd.dismiss();
		mWebView.destroy();
		super.onDestroy();
	}
}
