/*
 * Reports what kind of network is active and builds an Apache HttpClient suited to it.
 * getNetworkType returns "wifi", the lower-cased extra info of a non-Wi-Fi connection, or an empty
 * string. createHttpClient asks getNetworkType about the application context and adds the fixed
 * proxy from the fields when the answer is one of three names.
 */
package com.jalvedex.gamecenter.globalutils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalvedex.gamecenter.app.CenterApp;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public final class NetworkHelper {

	private static String proxyHost = "10.0.0.172";

	private static int proxyPort = 80;

	public final static String getNetworkType(Context context) {
		// Every early exit returns this empty string, so the method never returns null.
		String type = "";
		// Querying ConnectivityManager without ACCESS_NETWORK_STATE would throw a
		// SecurityException, so the method gives up early.
		if (context
				.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_DENIED) {
			return type;
		}

		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		// A null result means no network is currently active.
		if (networkInfo == null)
			return type;
		if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)

		{
			type = "wifi";
		} else {
			String extraType = networkInfo.getExtraInfo();
			if (extraType == null)
				type = "";
			else
				type = extraType.toLowerCase();
		}

		return type;
	}

	public final static HttpClient createHttpClient() {
		final BasicHttpParams params = new BasicHttpParams();
		// Both the connect and read timeouts are 25000 ms. The socket buffer is 4096 bytes.
		HttpConnectionParams.setConnectionTimeout(params,
				25000);
		HttpConnectionParams.setSoTimeout(params,
				25000);

		HttpConnectionParams.setSocketBufferSize(params, 8192 / 2);

		HttpClientParams.setRedirecting(params, true);
		HttpClient client = new DefaultHttpClient(params);

		String networkType = NetworkHelper.getNetworkType(CenterApp
				.getAppContext());
		if (networkType == null)
		{
		} else if (networkType.equalsIgnoreCase("cmwap")
				|| networkType.equalsIgnoreCase("3gwap")
				|| networkType.equalsIgnoreCase("uniwap")) {
			// Only for these three extra-info names are requests routed through the host and port
			// held in the static fields.
			final HttpHost httpHost = new HttpHost(proxyHost, proxyPort);
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,
					httpHost);
		}

		return client;
	}

}
