/*
 * Posts an award id to lottery/remove. The handler gets message 61 on an accepted reply, or 62
 * with the error code in arg1 on failure.
 */
package com.jalvedex.gamecenter.controller.net.request;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jalvedex.gamecenter.controller.net.protocol.ProtocolTask;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeleteGiftTask extends ProtocolTask {

    private long awardId;

    public DeleteGiftTask(Handler handler, long awardId) {
        super(handler);
        this.apiPath = "lottery/remove";
        this.awardId = awardId;

        // The hash of handler, award id and apiPath becomes the initial url, which ProtocolTask
        // keeps as this task's flag.
        int hashNumber = AppUtils2.hashOfObjects(handler, this.awardId, apiPath);
        setRequest(String.valueOf(hashNumber), null);
    }

    @Override
    protected void makeBody(JSONObject json) {

        try {
            json.put("AwardId", awardId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onBodyReceived(JSONObject json) {
        // The reply body is ignored; getting here only means the header check passed.
        Log.i("DeleteMyGift","DeleteMyGift success");
        if (handler != null) {
            Message message = Message.obtain();
            message.what = 61;
            handler.sendMessage(message);
        }
    }

    @Override
        protected void onServerError(int errCode) {
            super.onServerError(errCode);
            if (handler != null) {
                Message message = Message.obtain();
                message.what = 62;
                message.arg1 = errCode;
                handler.sendMessage(message);
            }
        }
}
