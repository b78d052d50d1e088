/*
 * Apache HttpClient redirect policy that approves every response for redirection and logs each
 * location header it sees. The target is taken from the location header; when several are present,
 * the last one wins.
 */
package com.jalvedex.gamecenter.controller.net.protocol;

import java.net.URI;

import com.jalvedex.gamecenter.app.AppLog;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.RedirectHandler;
import org.apache.http.protocol.HttpContext;

final class LocationRedirectHandler implements RedirectHandler {
	LocationRedirectHandler(HttpTask task) {
	}

	public final URI getLocationURI(HttpResponse response, HttpContext context) {
		AppLog.logInfo(HttpTask.TAG, "getLocationURI context:" + context);
		String url = "";

		// Every location header is visited; the value kept is the one from the last iteration.
		Header[] headers = response.getHeaders("location");

		for (int i = 0; i < headers.length; i++) {
			url = headers[i].getValue();
			AppLog.logInfo(HttpTask.TAG, "url:" + url);
		}

		return URI.create(url);
	}

	/**
	 * Returns true for every response, so the client always asks getLocationURI for a target; the
	 * header loop only logs.
	 */
	public final boolean isRedirectRequested(HttpResponse response,
			HttpContext context) {
		AppLog.logInfo(HttpTask.TAG, "isRedirectRequested context:" + context);

		Header[] headers = response.getHeaders("location");

		for (int i = 0; i < headers.length; i++) {
			String url = headers[i].getValue();

			AppLog.logInfo(HttpTask.TAG, "url:" + url);
		}

		return true;
	}
}
