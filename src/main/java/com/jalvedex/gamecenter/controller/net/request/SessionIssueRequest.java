/*
 * Obtains an encrypted session from "sess/issue" and checks it before storing it. The reply's
 * SessionId is Base64-decoded, then decrypted with AES/CBC using a key and IV loaded from stored
 * user data. The result is split into 18 bytes of session data and a 16-byte MD5 check value. Only
 * when the digest of the first part matches is the session saved and issueCount reset. The Handler
 * receives what 9 with the Base64 session, or an empty string when the check fails; errors send
 * what 10.
 */
package com.jalvedex.gamecenter.controller.net.request;

import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import com.jalvedex.gamecenter.app.AppConfig;
import com.jalvedex.gamecenter.controller.AppSettings;
import com.jalvedex.gamecenter.controller.net.protocol.ProtocolTask;
import com.jalvedex.gamecenter.globalutils.AppUtils2;
import com.jalvedex.gamecenter.globalutils.Md5Digest;

/**
 * 匿名登录会话Id
 */
public class SessionIssueRequest extends ProtocolTask {
    /**
     * This flag is static and shared by every instance. It is set from outside through
     * setRequesting and cleared on every completion path in this class.
     */
    private static boolean requesting = false;
    /** Session issues sent since the last one that gave a valid session; RequestDispatcher stops at 15. */
    public static int issueCount = 0;

    public SessionIssueRequest(Handler handler) {
        super(handler);
        apiPath = "sess/issue";

        setRequest(String.valueOf(AppUtils2.hashOfObjects(handler, apiPath)), null);
    }

    public static void setRequesting(boolean requesting) {
        SessionIssueRequest.requesting = requesting;
    }

    /**
     * Returns null on any cipher failure after printing it. The caller then fails in the copy loop
     * and reports error -8.
     */
    private static byte[] decryptAes(byte[] text, byte[] aesKey, byte[] aesIV) {
        try {
            SecretKeySpec skeySpec;
            skeySpec = new SecretKeySpec(aesKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/ISO10126Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(
                    aesIV));
            try {
                byte[] result = cipher.doFinal(text);
                return result; // 解密
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        } catch (Exception e1) {
            System.out.println(e1.toString());
        }
        return null;
    }

    public static boolean isRequesting() {
        return requesting;
    }

    public static long getAppId() {
        return AppConfig.packageId;
    }

    @Override
    protected final void makeBody(JSONObject body) {
        // 无消息体
    }

    @Override
    protected final void onBodyReceived(JSONObject body) {
        try {
            byte[] base64Sessionkey = Base64.decode(
                    body.getString("SessionId"), Base64.NO_WRAP);
            byte[] sessionId;
            byte[] aesKey = Base64.decode(
                    AppSettings.getInstance().loadUserDataItem("key.txt"), Base64.NO_WRAP);
            byte[] aesIV = Base64.decode(
                    AppSettings.getInstance().loadUserDataValue("iv.txt"), Base64.NO_WRAP);
            sessionId = decryptAes(base64Sessionkey, aesKey, aesIV);
            // 前 18 字节为会话数据，其后 16 字节为校验摘要
            byte[] sessionId1 = new byte[18];
            byte[] sessionId2 = new byte[16];
            byte[] sessionId3;
            int k = 0;
            // Bytes 0–17 go to sessionId1 and bytes 18–33 to sessionId2. A decrypted result
            // shorter than 34 bytes throws, which is caught below as error -8; bytes past 34 are
            // ignored.
            for (int i = 0; i < 34; i++) {
                if (i < 18)
                    sessionId1[i] = sessionId[i];
                else {
                    sessionId2[k] = sessionId[i];
                    k++;
                }

            }
            // The MD5 digest of the 18 data bytes is 16 bytes, the same length as the check value
            // it is compared with.
            sessionId3 = Md5Digest.getInstance().digest(sessionId1);
            String session1 = "";
            try {
                boolean val = Arrays.equals(sessionId3, sessionId2);
                if (val) {
                    session1 = Base64.encodeToString(sessionId1,
                            Base64.NO_WRAP);
                    AppSettings.getInstance().saveUserDataItem(session1,
                            "valid.txt");
                    // The counter is reset only when the check value matches.
                    issueCount = 0;
                }
            } catch (Exception e) {
            }

            // The message is sent even when the check fails, in which case obj is the empty
            // string.
            if (handler != null) {
                Message msg = Message.obtain();
                msg.obj = session1;
                msg.what = 9;
                handler.sendMessage(msg);
            }

        } catch (Exception e) {
            onServerError(-8);
            e.printStackTrace();
        }
        // Cleared after both the success path and the catch; onServerError clears it as well.
        requesting = false;
    }

    @Override
    protected final void onServerError(int errorCode) {
        super.onServerError(errorCode);
        requesting = false;
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 10;
            msg.arg1 = errorCode;
            handler.sendMessage(msg);
        }
        requesting = false;
    }
}
