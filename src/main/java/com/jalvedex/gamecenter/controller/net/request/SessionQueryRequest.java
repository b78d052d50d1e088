/*
 * Queries the current session at "sess/query" with no body. AnonymousId is stored as the user id
 * through AppSettings and also sent to the Handler in a TimeData's timestamp field with what 13.
 * The other fields are read so that their absence fails the parse. Any failure goes to
 * onServerError(-8), which sends what 14 with the code in arg1.
 */
package com.jalvedex.gamecenter.controller.net.request;

import android.os.Handler;
import android.os.Message;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import com.jalvedex.gamecenter.controller.AppSettings;
import com.jalvedex.gamecenter.controller.net.data.TimeData;
import com.jalvedex.gamecenter.controller.net.protocol.ProtocolTask;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

public final class SessionQueryRequest extends ProtocolTask {
    private TimeData sessionInfo;// 服务器发回的验证结果

    public SessionQueryRequest(Handler handler) {
        super(handler);
        apiPath = "sess/query";
        setRequest(String.valueOf(AppUtils2.hashOfObjects(handler, apiPath)),
                null);
    }

    /**
     * Every T is replaced with a space and the text is parsed as "yyyy-MM-dd HH:mm:ss" from its
     * start. Failures print and return null instead of throwing.
     */
    private static Date parseDate(String date) {
        String dateStr = date.replaceAll("T", " ");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date tempDate = null;
        try {
            tempDate = sdf.parse(dateStr);
        } catch (ParseException e) {

            e.printStackTrace();
        }
        return tempDate;

    }

    @Override
    protected final void makeBody(JSONObject body) {
        // 无消息体
    }

    @Override
    protected final void onBodyReceived(JSONObject body) {
        try {
            sessionInfo = new TimeData();
            // Authenticated, NickName and AvatarUri are read only to require that they are
            // present.
            body.getBoolean("Authenticated");
            sessionInfo.timestamp = body.getLong("AnonymousId");
            AppSettings appSettings = AppSettings.getInstance();
            // The id is saved before the remaining fields are checked. A later missing field still
            // leaves the saved id in place while the Handler receives what 14.
            appSettings.saveUserId(String.valueOf(sessionInfo.timestamp));
            String s = body.getString("Created");
            // Parse failures only print, so a malformed Created or Expires value does not fail the
            // query.
            SessionQueryRequest.parseDate(s);
            String s1 = body.getString("Expires");
            SessionQueryRequest.parseDate(s1);
            body.getString("NickName");
            body.getString("AvatarUri");

            if (handler != null) {
                Message msg = Message.obtain();
                msg.obj = sessionInfo;
                msg.what = 13;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            onServerError(-8);
            e.printStackTrace();
        }
    }

    @Override
    protected final void onServerError(int errorCode) {
        super.onServerError(errorCode);
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 14;
            msg.arg1 = errorCode;
            handler.sendMessage(msg);
        }
    }
}
