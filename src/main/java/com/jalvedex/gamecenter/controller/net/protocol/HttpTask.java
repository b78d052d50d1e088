/*
 * Base for one HTTP request executed on a worker thread; subclasses supply prepare, onResponse and
 * onFailure. execute holds the task's monitor for the whole request and skips it if already
 * cancelled. It calls prepare, builds a POST when a body is set or a GET otherwise, and copies the
 * headers. It schedules a TimeoutRunnable and sends the request. A 2xx status goes to onResponse,
 * any other status to onFailure(status), and exceptions to onFailure(ERROR_NETWORK). The
 * responded, usePost and request fields are shared with TimeoutRunnable, which reads them from
 * another thread to abort a stalled request.
 */
package com.jalvedex.gamecenter.controller.net.protocol;

import android.content.Context;

import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.app.CenterApp;
import com.jalvedex.gamecenter.globalutils.NetworkHelper;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.protocol.BasicHttpContext;

public abstract class HttpTask {
    /**
     * Negative, so it never collides with the HTTP status codes also passed to onFailure.
     */
    static public final int ERROR_NETWORK = -3;
    static public final int RESULT_SUCCESS = 2;
    static public final int RESULT_CANCELLED = 3;
    static public final int RESULT_DATA_ERROR = 5;
    static public final int RESULT_DOWNLOAD_DONE = 6;
    static public final int TYPE_ICON = 1;
    static public final int TYPE_DOWNLOAD = 2;
    public static String TAG = "HttpTask";

    protected String url = "";
    private byte[] body = null;
    /**
     * One value per header name: adding a name again replaces the earlier value.
     */
    private Map headers = new HashMap();

    private boolean cancelled = false;

    private int taskId = 0;
    private int status = 0;
    protected int type = 0;
    public boolean notifyOnCancel;
    public boolean finished = false;
    protected ProtocolCallback callback;

    private Context context = null;
    HttpPost postRequest = null;
    HttpGet getRequest = null;
    boolean usePost = false;
    boolean responded = false;

    public HttpTask(Context context) {
        new LocationRedirectHandler(this);
        this.context = context;
    }

    protected void prepare() {
    }

    protected abstract void onFailure(int code);

    final public void setCallback(ProtocolCallback callback) {
        this.callback = callback;
    }

    /**
     * Null or empty names are ignored; a null value is stored as given.
     */
    final public void addHeader(String key, String value) {
        if (key == null || key.length() <= 0) {
            return;
        }
        
        headers.put(key, value);
    }

    public void setRequest(String url, byte[] data) {
        this.url = url;
        this.body = data;
    }

    protected abstract void onResponse(HttpResponse response);

    final public void execute() {
        synchronized (this) {
            if (cancelled) {
                return;
            }
            AppLog.logInfo("HttpTask", "run");

            AppLog.logError(TAG, "run prepareData mUrl" + url);
            prepare();

            if (callback != null) {
                callback.onStateChanged(url, RESULT_SUCCESS);
            }

            NetworkHelper.getNetworkType(context);
            HttpClient client = null;
            HttpResponse resp = null;
            try {
                client = NetworkHelper.createHttpClient();

                URI uri = new URI(url);
                BasicHttpContext localContext = new BasicHttpContext();

                // Any non-empty body switches to POST; an empty or null body leaves the earlier
                // choice, GET by default.
                if (body != null && body.length > 0) {
                    usePost = true;
                }

                if (usePost) {
                    postRequest = new HttpPost();
                    postRequest.setURI(uri);
                    ByteArrayEntity entity = new ByteArrayEntity(body);
                    postRequest.setEntity(entity);
                } else {
                    getRequest = new HttpGet();
                    getRequest.setURI(uri);
                }

                for (String key : (Set<String>) headers.keySet()) {

                    if (usePost) {
                        postRequest.addHeader(key, (String) headers.get(key));
                    } else {
                        getRequest.addHeader(key, (String) headers.get(key));
                    }
                }

                // Arms a 30-second watchdog; if no response has arrived by then, TimeoutRunnable
                // aborts the request.
                CenterApp.postDelayed(new TimeoutRunnable(this), 30000L);

                // Cleared just before sending so the watchdog treats the request as in flight
                // until client.execute returns.
                responded = false;

                if (usePost) {
                    resp = client.execute(postRequest, localContext);
                } else {
                    resp = client.execute(getRequest, localContext);
                }

                responded = true;
                // A cancel() that arrives while waiting for the response is honoured here, before
                // any body is read.
                if (cancelled) {
                    if (callback != null) {
                        callback.onStateChanged(url, RESULT_CANCELLED);
                    }
                    return;
                }

                int status = resp.getStatusLine().getStatusCode();
                AppLog.logInfo("HttpTask", "status:" + status + ", mUrl:" + url);

                // Any 2xx passes, e.g. 200 or the 206 partial response to a Range request.
                if (status / 100 == 2) {
                    Header[] headers = resp.getHeaders("Content-Type");
                    if (headers != null) {
                        int i = 0;
                        while (i < headers.length) {
                            if (headers[i].getName().equalsIgnoreCase("Content-Type")) {
                                break;
                            }

                            i++;
                        }
                    }

                    onResponse(resp);

                } else {
                    onFailure(status);
                    return;
                }

                // Second cancellation checkpoint after the body has been handled.
                if (cancelled) {
                    if (callback != null) {
                        callback.onStateChanged(url, RESULT_CANCELLED);
                    }
                    return;
                }

            } catch (Exception e) {
                e.printStackTrace();
                AppLog.logInfo("HttpTask", "run Exception:" + e.toString());

                // When the watchdog has already aborted the request and reported failure,
                // responded is true, so the abort exception does not cause a second onFailure.
                if (!responded) {
                    responded = true;
                    onFailure(ERROR_NETWORK);
                }
                return;

            } finally {
                // Each execute creates its own client, so its connections are shut down after
                // every request, whatever the outcome.
                if (client != null) {
                    client.getConnectionManager().shutdown();
                }
            }
        }
    }

    final public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    final public String getUrl() {
        return this.url;
    }

    final public void setType(int type) {
        this.type = type;
    }

    final public boolean isCancelled() {
        return this.cancelled;
    }

    /**
     * Only sets a flag; a running request notices it at the checkpoints in execute and, for
     * downloads, after each chunk.
     */
    final public void cancel() {
        this.cancelled = true;
    }

    final public int getTaskId() {
        return this.taskId;
    }

    final public int getType() {
        return this.type;
    }

    /** 0 = not yet sent (RequestDispatcher reports a failure for queued requests still at 0). */
    final public int getStatus() {
        return this.status;
    }

    final public void setStatus(int status) {
        this.status = status;
    }
}
