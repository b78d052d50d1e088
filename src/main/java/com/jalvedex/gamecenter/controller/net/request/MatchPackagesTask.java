/*
 * Sends the titles of a list of MessageInfo to app/match-packages and stores each returned Result
 * value in the time of the entry at the same index. Entries whose time is 0 are dropped, and the
 * rest are sorted largest time first, then sent as message 50. A length mismatch, parse failure or
 * server error sends message 51 with the code in arg1.
 */
package com.jalvedex.gamecenter.controller.net.request;

import android.os.Handler;
import android.os.Message;

import com.jalvedex.gamecenter.controller.net.data.MessageInfo;
import com.jalvedex.gamecenter.controller.net.protocol.ProtocolTask;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MatchPackagesTask extends ProtocolTask {

    private ArrayList packages = null;

    public MatchPackagesTask(Handler handler, ArrayList packageInfos) {
        super(handler);
        this.apiPath = "app/match-packages";
        if (packages == null) {
            packages = new ArrayList();
        }

        packages.clear();
        // Copies the caller's entries into this task's own list, so later changes to the caller's
        // list do not alter it; the MessageInfo objects themselves are shared. Every element must
        // be a MessageInfo.
        packages.addAll(packageInfos);

        int hashNumber = AppUtils2.hashOfObjects(handler, packages, apiPath);

        setRequest(String.valueOf(hashNumber), null);
    }

    @Override
    protected void makeBody(JSONObject json) {
        // With no packages, the Names key is left out of the body.
        if (packages != null && packages.size() > 0) {
            try {
                JSONArray array = new JSONArray();
                for (int i = 0; i < packages.size(); i++) {
                    MessageInfo pf = (MessageInfo) packages.get(i);
                    array.put(pf.title);
                }
                json.put("Names", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onBodyReceived(JSONObject json) {
        try {
            JSONArray array = json.getJSONArray("Result");
            // Results are matched to entries only by position, so the reply must hold exactly as
            // many values as were sent.
            if (array != null && array.length() > 0 && packages.size() == array.length()) {
                ArrayList ret = new ArrayList();
                ret.clear();
                ret.addAll(packages);
                // Example: entries A, B and C with Result [5, 0, 9] get times 5, 0 and 9; B is
                // then dropped and sorting gives C, A. An entry whose value cannot be read keeps
                // its previous time.
                for (int i = 0; i < array.length(); i++) {
                    try {
                        ((MessageInfo) ret.get(i)).time = array.getLong(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                packages.clear();

                for (int i = 0; i < ret.size(); i++) {
                    if (((MessageInfo) ret.get(i)).time != 0) {
                        packages.add(ret.get(i));
                    }
                }

                Collections.sort(packages, new PackageRankComparator());
                if (handler != null) {
                    Message message = Message.obtain();
                    // The handler receives this task's own list, not a copy.
                    message.obj = packages;
                    message.what = 50;
                    handler.sendMessage(message);
                }
            } else {
                onServerError(-8);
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
            message.what = 51;
            message.arg1 = errCode;
            handler.sendMessage(message);
        }
    }

}
