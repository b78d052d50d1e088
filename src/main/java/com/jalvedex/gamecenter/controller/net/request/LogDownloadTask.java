/*
 * Reports a package download to app/log-download. It has no handler, so neither success nor
 * failure sends any message, and the reply body is ignored.
 */
package com.jalvedex.gamecenter.controller.net.request;

import com.jalvedex.gamecenter.controller.net.protocol.ProtocolTask;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogDownloadTask extends ProtocolTask {

    private long packageId;

    public LogDownloadTask(long packageId) {
        super(null); //No listener response
        this.packageId = packageId;
        this.apiPath = "app/log-download";
        // The hash covers only the package id and apiPath; there is no handler to include.
        int hashNumber = AppUtils2.hashOfObjects(packageId, apiPath);
        setRequest(String.valueOf(hashNumber), null);
    }

    @Override
    protected void makeBody(JSONObject json) {
        try {
            json.put("PackageId", packageId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onBodyReceived(JSONObject json) {
    }

    @Override
    protected void onServerError(int errCode) {
        super.onServerError(errCode);
    }
}
