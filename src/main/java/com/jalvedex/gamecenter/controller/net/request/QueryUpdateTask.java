/*
 * Asks app/query-update about a list of CounterInfo and replies to the handler with message 19.
 * The message holds a list of OffsetData, whose offset is each PackageId from the reply's Packages
 * array. A server error or a reply without Packages sends message 20 with the code in arg1.
 */
package com.jalvedex.gamecenter.controller.net.request;

import android.os.Handler;
import android.os.Message;

import com.jalvedex.gamecenter.controller.net.data.CounterInfo;
import com.jalvedex.gamecenter.controller.net.data.OffsetData;
import com.jalvedex.gamecenter.controller.net.protocol.ProtocolTask;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QueryUpdateTask extends ProtocolTask {

    private ArrayList packages = null;

    public QueryUpdateTask(Handler handler, ArrayList packageIds) {
        super(handler);
        this.apiPath = "app/query-update";
        // Keeps the caller's list itself, so changes made to it before prepare runs end up in the
        // request body.
        this.packages = packageIds;

        int hashNumber = AppUtils2.hashOfObjects(handler, packageIds, apiPath);
        setRequest(String.valueOf(hashNumber), null);
    }

    @Override
    protected void makeBody(JSONObject json) {
        // A null or empty list leaves the packages key out of the body.
        if (packages != null && packages.size() > 0) {
            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < packages.size(); i++) {
                    CounterInfo pf = (CounterInfo) packages.get(i);
                    JSONObject object = new JSONObject();
                    // The size field is sent as packageId and count as version.
                    object.put("packageId", pf.size);
                    object.put("version", pf.count);
                    array.put(object);
                }
                json.put("packages", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onBodyReceived(JSONObject json) {
        try {
            ArrayList ret = new ArrayList();
            JSONArray array = json.getJSONArray("Packages");
            // An empty Packages array yields an empty list that is still sent as message 19.
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    try {
                        OffsetData pu = new OffsetData();
                        pu.offset = array.getJSONObject(i).getLong("PackageId");
                        // DownloadUri is not stored, but an entry missing it or PackageId throws
                        // and is skipped, while the other entries stay in the list.
                        array.getJSONObject(i).getString("DownloadUri");
                        ret.add(pu);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            if (handler != null) {
                Message message = Message.obtain();
                message.obj = ret;
                message.what = 19;
                handler.sendMessage(message);
            }
        } catch (JSONException e) {
            onServerError(-8);
            e.printStackTrace();
        }
    }

    @Override
    protected void onServerError(int errCode) {
        super.onServerError(errCode);
        if (handler != null) {
            Message message = Message.obtain();
            message.what = 20;
            message.arg1 = errCode;
            handler.sendMessage(message);
        }
    }

}
