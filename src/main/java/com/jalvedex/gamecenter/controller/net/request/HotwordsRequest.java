/*
 * Fetches the list of hot search words and sends them to a Handler as an ArrayList of strings. The
 * request body is empty. onBodyReceived copies each entry of Hotwords in order and posts what 23.
 * A missing array or a failing entry sends -8 to onServerError, which runs the base handling and
 * posts what 24 with the code in arg1.
 */
package com.jalvedex.gamecenter.controller.net.request;

import android.os.Handler;
import android.os.Message;

import com.jalvedex.gamecenter.controller.net.protocol.ProtocolTask;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HotwordsRequest extends ProtocolTask {
    
    public HotwordsRequest(Handler targetHandler) {
        super(targetHandler);
        apiPath = "app/hotwords";
        String flag = String.valueOf(AppUtils2.hashOfObjects(targetHandler, apiPath));
        setRequest(flag, null);
    }

    @Override
    protected void makeBody(JSONObject objBody) {
        //无参数
    }

    @Override
    protected void onBodyReceived(JSONObject objBody) {
        try {
            // The list stays empty when the array has no entries, and that empty list is still
            // posted.
            ArrayList result = new ArrayList();
            JSONArray array = objBody.getJSONArray("Hotwords");
            if(array != null && array.length() > 0){
                // The words keep the order of the reply.
                for(int i = 0; i< array.length(); i++){
                    result.add(array.getString(i));
                }
            }
            if(handler != null){
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = 23;
                handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            onServerError(-8);
            e.printStackTrace();
        }
    }
    @Override
    protected void onServerError(int result) {
        // The base handling runs first, then what 24 is posted when a handler exists.
        super.onServerError(result);
        if(handler != null){
            Message msg = Message.obtain();
            msg.what = 24;
            msg.arg1 = result;
            handler.sendMessage(msg);
        }
    }

}
