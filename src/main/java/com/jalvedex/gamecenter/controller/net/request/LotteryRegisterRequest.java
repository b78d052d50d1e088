/*
 * Posts a user number and an award id to "lottery/register". While the body is being built, it
 * also tells the Handler what kind of number was entered. When the server fails, it sends what 41
 * with the error code in arg1. The request key hashes the handler, both constructor arguments and
 * the path.
 */
package com.jalvedex.gamecenter.controller.net.request;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalvedex.gamecenter.controller.net.protocol.ProtocolTask;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

/**
 * 注册获奖的手机号
 */
public final class LotteryRegisterRequest extends ProtocolTask {
    private String userNumber;
    private long awardId;

    /**
     * @param userNumber 中奖的手机号，将注册兑奖的手机号码
     * @param awardId    奖品Id
     */
    public LotteryRegisterRequest(Handler handler, String userNumber,
                                  long awardId) {
        super(handler);
        apiPath = "lottery/register";
        this.userNumber = userNumber;
        this.awardId = awardId;
        setRequest(String.valueOf(AppUtils2.hashOfObjects(handler,
                this.userNumber, this.awardId, apiPath)), null);
    }

    @Override
    protected final void makeBody(JSONObject body) {
        try {
            body.put("UserNumber", userNumber);
            body.put("AwardId", awardId);

            // The notification is sent from makeBody, so it goes out when the body is built,
            // before any response arrives.
            if (handler != null) {
                Message msg = Message.obtain();
                msg.obj = new String(userNumber);
                // An 11-character number starting with 13, 14, 15 or 18 (for example
                // "13812345678") gives what 47. Any other number of 5 to 12 characters (for
                // example "12345") gives 48. In every other case no what is assigned, but the
                // Message is still sent with the number in obj.
                if (userNumber.length() == 11
                        && (userNumber.startsWith("13")
                        || userNumber.startsWith("14")
                        || userNumber.startsWith("15") || userNumber
                        .startsWith("18"))) {
                    msg.what = 47; // 通知：输入的是手机号
                } else if (userNumber.length() >= 5 && userNumber.length() <= 12) {
                    msg.what = 48;
                }
                handler.sendMessage(msg);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onBodyReceived(JSONObject body) {
    }

    @Override
    protected final void onServerError(int errorCode) {
        // The base class handling runs before the Handler is notified.
        super.onServerError(errorCode);
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 41;
            msg.arg1 = errorCode;
            handler.sendMessage(msg);
        }
    }
}
