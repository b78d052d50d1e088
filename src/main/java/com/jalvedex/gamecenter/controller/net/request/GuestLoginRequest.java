/*
 * Sends a body-less request to "sess/guest-login" and reports the outcome to the caller's Handler
 * as a Message. The header check sends what 35 when ErrCode is 0 and 36 otherwise. A failed server
 * call sends 36 with the error code in arg1. The request key comes from hashing the handler and
 * the path.
 */
package com.jalvedex.gamecenter.controller.net.request;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalvedex.gamecenter.controller.net.protocol.ProtocolTask;
import com.jalvedex.gamecenter.controller.net.protocol.ResponseHeader;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

/**
 * 匿名登录
 */
public final class GuestLoginRequest extends ProtocolTask {
    public GuestLoginRequest(Handler handler) {
        super(handler);
        apiPath = "sess/guest-login";
        setRequest(String.valueOf(AppUtils2.hashOfObjects(handler, apiPath)),
                null);
    }

    @Override
    protected final void makeBody(JSONObject body) {
        // 无消息体
    }

    @Override
    protected final void onBodyReceived(JSONObject body) {
    }

    @Override
    protected final boolean checkHeader(JSONObject jsonHeader) {
        // A fresh ResponseHeader is built for each reply; the return value depends only on the
        // errCode parsed into it.
        header = new ResponseHeader();
        try {
            header.errCode = jsonHeader.getInt("ErrCode");
            // ErrMessage is read only so that a missing field throws; the exception is printed, no
            // Message is sent, and the method still returns based on header.errCode.
            jsonHeader.getString("ErrMessage");
            Message msg1 = Message.obtain();
            // For example, ErrCode 0 gives what 35 and the method returns true, while ErrCode 5
            // gives what 36 and returns false.
            msg1.what = header.errCode == 0 ? 35 : 36;
            handler.sendMessage(msg1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return header.errCode == 0;
    }

    @Override
    protected final void onServerError(int errorCode) {
        Message msg = Message.obtain();
        msg.what = 36;
        msg.arg1 = errorCode;
        handler.sendMessage(msg);
    }

}
