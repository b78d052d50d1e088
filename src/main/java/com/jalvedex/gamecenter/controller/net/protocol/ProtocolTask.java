/*
 * Base for JSON POST requests. prepare builds a body from a shared header and the subclass's
 * makeBody output, then targets ApiConfig.baseUrl plus apiPath. onResponse decodes the reply,
 * checks its Header and hands the Body to onBodyReceived. Most failures end in onServerError, but
 * error code 10 is handled in onRequestError by resetting session state or re-queuing the task.
 * Subclasses set apiPath and call setRequest with a hash string in their constructor; that value
 * is kept as flag. The static session and device objects are shared by every task.
 */
package com.jalvedex.gamecenter.controller.net.protocol;

import android.os.Handler;

import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.controller.CenterController;
import com.jalvedex.gamecenter.controller.net.ApiConfig;
import com.jalvedex.gamecenter.controller.net.request.SessionIssueRequest;
import com.jalvedex.gamecenter.controller.net.request.SessionQueryRequest;
import com.jalvedex.gamecenter.globalutils.AppUtils;
import com.jalvedex.gamecenter.globalutils.CryptoHelper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ProtocolTask extends HttpTask {
    public static int requestCount = 0;
    public String apiPath;

    /**
     * Shared by every task: buildHeader reads these for each request and overwrites session.token
     * every time.
     */
    public static SessionConfig session = new SessionConfig();
    public static DeviceInfo2 device = new DeviceInfo2();

    protected Handler handler;
    protected ResponseHeader header;

    /**
     * Private and only ever set to 1, so prepare always takes its case 1 branch and rebuilds the
     * body.
     */
    private int state = 1;

    public ProtocolTask(Handler handler) {
        super(CenterApp.getAppContext());
        state = 1;
        System.currentTimeMillis();
        System.nanoTime();

        this.handler = handler;
    }

    protected abstract void makeBody(JSONObject json);

    protected abstract void onBodyReceived(JSONObject json);

    protected void onServerError(int errCode) {

    }

    /**
     * In this implementation the incoming code is dropped, and onServerError always receives
     * ERROR_NETWORK.
     */
    public void onNetworkFailure(int errCode) {
        onServerError(ERROR_NETWORK);
    }

    @Override
    protected final void onFailure(int code) {
        onNetworkFailure(code);
    }

    private JSONObject requestBody;
    /** The url that the request class's constructor set: its dedup flag, before prepare() sets baseUrl + apiPath. */
    private String flag;

    @Override
    protected final void prepare() {
        super.prepare();
        // Captured only on the first prepare, while url still holds the constructor's hash string;
        // later prepares keep it even though setRequest below replaces url.
        if (flag == null) flag = url;

        // POST 请求

        // content-type key-value
        addHeader("content-type", "text/json");
        addHeader("accept", "text/json");
        switch (state) {
            case 1:
                try {
                    // The request has the shape {"header": {...}, "body": {...}} with lowercase
                    // keys, while parseResponse expects capitalised Header and Body in the reply.
                    requestBody = new JSONObject();
                    requestBody.put("header", buildHeader());
                    // make body
                    JSONObject body = new JSONObject();
                    makeBody(body);
                    requestBody.put("body", body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String json = requestBody.toString();

                try {
                    // A null apiPath adds nothing. For example, "app/categories" is appended
                    // directly to ApiConfig.baseUrl, with no separator added here.
                    setRequest(ApiConfig.baseUrl + (apiPath == null ? "" : apiPath),
                            json.getBytes("utf-8"));
                    AppLog.logError("JSON","mUrl"+url);
                    AppLog.logError("JSON","PostData="+json);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private JSONObject buildHeader() {
        JSONObject header = new JSONObject();

        try {
            header.put("version", session.version);
            header.put("encMode", session.encMode);
            header.put("sdkVersion", session.sdkVersion);
            header.put("langTag", session.langTag);
            header.put("packageId", session.packageId);
            // The token comes from createSessionToken only when apiPath is the same string
            // reference as the "sess/issue" literal; any other path gets encryptPayload(apiPath).
            if(apiPath=="sess/issue") {
                session.token = CryptoHelper.createSessionToken();
            }else {
                session.token = CryptoHelper.encryptPayload(apiPath);
            }
            header.put("token", session.token);

            try {
                JSONObject userAgent = new JSONObject();
                userAgent.put("densityDpi", device.densityDpi);
                userAgent.put("networkType", AppUtils.getNetworkType());
                userAgent.put("resolutionX", device.resolutionX);
                userAgent.put("resolutionY", device.resolutionY);
                userAgent.put("imei", device.imei);
                userAgent.put("imsi", device.imsi);
                userAgent.put("mac", device.mac);
                userAgent.put("cpuId", device.cpuId);
                header.put("userAgent", userAgent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }

        return header;
    }

    protected final void onRequestError(int errCode) {
        AppLog.logError("ProtocolTask", "onServerError errCode=" + errCode);
        // Code 10 never reaches onServerError. Session requests set initState to -1 and clear the
        // requesting flag, and any other task is queued as pending. In both cases onSessionFailed
        // is then called with the controller's authHandler.
        if (errCode == 10) {
            if (this instanceof SessionIssueRequest || this instanceof SessionQueryRequest) {
                CenterController.initState = -1;
                SessionIssueRequest.setRequesting(false);
            } else {
                AppLog.logError("ProtocolTask", "onServerError 000");
                // Restores the constructor-set value saved in flag, so the queued task carries it
                // instead of the full request url.
                url = flag;
                CenterController.updateRequester.addPendingTask(this);
            }
            AppLog.logError("ProtocolTask", "onServerError 111");
            CenterController.updateRequester.onSessionFailed(CenterController.getInstance().authHandler);
        }else{
            onServerError(errCode);
        }
    }

    @Override
    protected final void onResponse(HttpResponse response) {
        byte[] receiveBytes;
        try {
            receiveBytes = EntityUtils.toByteArray(response.getEntity());
        } catch (IOException e) {
            onNetworkFailure(ERROR_NETWORK);
            return;
        }
        try {
            String json = new String(receiveBytes, "utf-8");
            AppLog.logInfo("HttpTask", "url:"+url+"json:"+json);
            parseResponse(json);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void parseResponse(String json) {
        boolean isHeaderVaild = false;
        JSONObject jo = null;
        try {
            jo = new JSONObject(json);
            // A reply that is not JSON or has no Header object goes to onRequestError(-7), and the
            // body is never handled.
            isHeaderVaild = checkHeader(jo.getJSONObject("Header"));
        } catch (Exception e) {
            e.printStackTrace();
            onRequestError(-7);
        }
        if (isHeaderVaild) {
            JSONObject responseBody = null;
            try {
                responseBody = jo.getJSONObject("Body");
            } catch (Exception e) {
                e.printStackTrace();
                // With this class's checkHeader a valid header has errCode 0, so a missing Body
                // ends in onBodyReceived(null).
                if (header != null && header.errCode > 0) {
                    onRequestError(header.errCode);
                } else {
                    onBodyReceived(null);
                }
            }
            if (responseBody != null) {
                onBodyReceived(responseBody);
            }
        }

    }

    protected boolean checkHeader(JSONObject jsonHeader) {
        boolean ret = false;
        header = new ResponseHeader();
        try {
            // ErrCode 0 returns true; any other value goes to onRequestError. ErrMessage is read
            // only to require it. If either key is missing, false is returned and no callback
            // runs.
            header.errCode = jsonHeader.getInt("ErrCode");
            jsonHeader.getString("ErrMessage");

            if (header.errCode != 0) {
                onRequestError(header.errCode);
            } else {
                ret = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
