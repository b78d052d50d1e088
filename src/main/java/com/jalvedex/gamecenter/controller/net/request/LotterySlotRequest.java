/*
 * Fetches "lottery/slot" with an empty body and parses two independent parts of the reply. The
 * coin count and slot cost from UserSlot go to the Handler as an AppDescriptor with what 56. The
 * Award object becomes a DownloadTask, with an optional nested App as an AppInfo, and is sent with
 * a what chosen by PrizeType. Each part is parsed in its own try block, so a failure in one sends
 * what 42 with arg1 -8 and the other part is still attempted. Server errors send 42 with the
 * server's code.
 */
package com.jalvedex.gamecenter.controller.net.request;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import com.jalvedex.gamecenter.controller.net.data.AppDescriptor;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.controller.net.data.DownloadTask;
import com.jalvedex.gamecenter.controller.net.protocol.ProtocolTask;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

public final class LotterySlotRequest extends ProtocolTask {
    private AppDescriptor userSlot;
    private DownloadTask award;
    /**
     * This field is static, so it holds the Award object of the most recently parsed reply across
     * every instance.
     */
    private static JSONObject awardJson;

    public LotterySlotRequest(Handler handler) {
        super(handler);
        apiPath = "lottery/slot";
        setRequest(String.valueOf(AppUtils2.hashOfObjects(handler, apiPath)),
                null);
    }

    @Override
    protected final void makeBody(JSONObject body) {
    }

    @Override
    protected final void onBodyReceived(JSONObject body) {
        try {
            // If UserSlot is missing, getJSONObject throws and control jumps to the 42/-8 failure
            // message; the Award part below still runs.
            JSONObject jo = body.getJSONObject("UserSlot");

            // MyCoins goes into title and SlotCost into subtitle. RemainSlots is read only so that
            // its absence counts as a malformed reply.
            userSlot = new AppDescriptor();
            userSlot.title = jo.getString("MyCoins");
            jo.getString("RemainSlots");
            userSlot.subtitle = jo.getString("SlotCost");
            if (handler != null) {
                Message msg = Message.obtain();
                msg.obj = userSlot;
                msg.what = 56;
                handler.sendMessage(msg);
            }
        } catch (Exception e) {
            if (handler != null) {
                Message msg = Message.obtain();
                msg.what = 42;
                msg.arg1 = -8;
                handler.sendMessage(msg);
            }
            e.printStackTrace();
        }
        try {
            awardJson = body.getJSONObject("Award");
            award = new DownloadTask();

            // Award fields are mapped onto DownloadTask fields: AwardId to taskId, Description to
            // savePath, Name to url, PrizeType to status, CodeHint to fileName and Code to md5.
            // Comment, Processed and UserNumber are read only to require that they are present.
            award.taskId = awardJson.getLong("AwardId");
            awardJson.getString("Comment");
            award.savePath = awardJson.getString("Description");
            award.url = awardJson.getString("Name");
            award.status = awardJson.getInt("PrizeType");
            awardJson.getBoolean("Processed");
            awardJson.getString("UserNumber");
            award.fileName = awardJson.getString("CodeHint");
            award.md5 = awardJson.getString("Code");
            // 解析下载列表信息
            if (awardJson.has("App")) {
                // The nested try keeps a broken App from failing the award. appData is assigned
                // before any field is read, so a partly filled AppInfo stays attached and the
                // award is still sent.
                try {
                    JSONObject jo2 = awardJson.getJSONObject("App");
                    // 解析Json，读取应用详情
                    AppInfo slideInfo = new AppInfo();
                    award.appData = slideInfo;
                    slideInfo.appId = jo2.getLong("AppId"); // 应用Id
                    slideInfo.packageId = jo2.getLong("PackageId"); // 包Id
                    slideInfo.appName = jo2.getString("AppName"); // 应用名称
                    slideInfo.name = jo2.getString("DisplayName"); // 显示名称
                    slideInfo.versionCode = jo2.getInt("Version"); // 版本号
                    slideInfo.versionName = jo2.getString("VersionName"); // 版本名称
                    slideInfo.fileSize = jo2.getInt("PackageSize"); // 包大小
                    slideInfo.description = jo2.getString("Slogan"); // 宣传词
                    slideInfo.iconUrl = jo2.getString("IconUri"); // 图标地址
                    slideInfo.url = jo2.getString("DownloadUri"); // 下载地址
                    jo2.getInt("CategoryId"); // 分类Id
                    slideInfo.categoryName = jo2.getString("CategoryName"); // 分类名称
                    slideInfo.rating = (byte) jo2.getInt("Rating"); // 评分
                    slideInfo.downloadCount = jo2.getInt("DownloadCount"); // 下载次数
                    slideInfo.packageName = jo2.getString("PackageName");

                } catch (Exception e) {
                    System.out.println("jo2为null");
                }
            }
            if (handler != null) {
                Message msg = Message.obtain();
                msg.obj = award;
                // Status maps to what as follows: 1 gives 43, 2 gives 49, 3 gives 46, 4 gives 44,
                // and any other value gives 45.
                if (award.status == 2) {
                    msg.what = 49;
                } else if (award.status == 1) {
                    msg.what = 43;
                } else if (award.status == 3) {
                    msg.what = 46;
                } else if (award.status == 4) {
                    msg.what = 44;
                } else {
                    msg.what = 45;
                }
                handler.sendMessage(msg);
            }
        } catch (JSONException e1) {
            // This is the same failure message as the UserSlot path, so one reply can produce two
            // 42 messages, or a 56 followed by a 42.
            if (handler != null) {
                Message msg = Message.obtain();
                msg.what = 42;
                msg.arg1 = -8;
                handler.sendMessage(msg);
            }
            e1.printStackTrace();
        }
    }

    @Override
    protected final void onServerError(int errorCode) {
        // Server errors send what 42 with the server's code in arg1.
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 42;
            msg.arg1 = errorCode;
            handler.sendMessage(msg);
        }
    }
}
