/*
 * Requests "lottery/my" with an empty body and packs the UserSlot fields into an AppDescriptor.
 * MyCoins goes into title, SlotCost into subtitle, Days into icon, TodayCoins into banner and
 * TomorrowCoins into description. Success is sent with what 39. Every failure, whether from
 * parsing, the server or the network, is sent with what 40.
 */
package com.jalvedex.gamecenter.controller.net.request;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

import com.jalvedex.gamecenter.controller.net.data.AppDescriptor;
import com.jalvedex.gamecenter.controller.net.protocol.ProtocolTask;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

/**
 * 获取当前用户的游戏币、添加槽个数、已添加槽等信息
 */
public final class MyLotteryRequest extends ProtocolTask {
    private AppDescriptor userSlot;

    public MyLotteryRequest(Handler handler) {
        super(handler);

        apiPath = "lottery/my";
        setRequest(String.valueOf(AppUtils2.hashOfObjects(handler, apiPath)),
                null);
    }

    @Override
    protected final void makeBody(JSONObject body) {
        // 无消息体
    }

    @Override
    protected final void onBodyReceived(JSONObject body) {
        try {
            JSONObject jo;
            jo = body.getJSONObject("UserSlot");

            userSlot = new AppDescriptor();
            userSlot.title = jo.getString("MyCoins");
            // RemainSlots is read only so that a reply without it counts as a failure.
            jo.getString("RemainSlots");
            userSlot.subtitle = jo.getString("SlotCost");
            userSlot.icon = jo.getString("Days");
            userSlot.banner = jo.getString("TodayCoins");
            userSlot.description = jo.getString("TomorrowCoins");
            if (handler != null) {
                Message msg = Message.obtain();
                msg.obj = userSlot;
                msg.what = 39; // 用户可用槽信息，详细信息
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            // Any exception, including a missing UserSlot field, is reported as server error -8.
            onServerError(-8);
            e.printStackTrace();
        }
    }

    @Override
    protected final void onServerError(int errorCode) {
        if (handler != null) {
            Message msg = Message.obtain();
            // Here the error code travels as a boxed Integer in obj, not in arg1, so receivers of
            // what 40 must read obj.
            msg.obj = errorCode;
            msg.what = 40;
            handler.sendMessage(msg);
        }
    }

    @Override
    public final void onNetworkFailure(int errCode) {
        if (handler != null) {
            Message msg = Message.obtain();
            // A network failure puts ERROR_NETWORK in obj in place of the errCode argument.
            msg.obj = ERROR_NETWORK;
            msg.what = 40;
            handler.sendMessage(msg);
        }
    }
}
