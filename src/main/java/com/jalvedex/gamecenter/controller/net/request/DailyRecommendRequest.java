/*
 * Fetches a single recommended app with an empty request body and parses the Advert object of the
 * reply into an AppInfo. Every advert field except PromoFlags is read as required, so one missing
 * or mistyped key drops the whole result and reports -8 through onServerError. On success the
 * AppInfo is posted as what 37. Failures run the base handling and then post what 38 with the code
 * in arg1.
 */
package com.jalvedex.gamecenter.controller.net.request;

import android.os.Handler;
import android.os.Message;

import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.controller.net.protocol.ProtocolTask;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public final class DailyRecommendRequest extends ProtocolTask {

    public DailyRecommendRequest(Handler targetHandler) {
        super(targetHandler);
        apiPath = "advert/daily-hit";
        // The flag depends only on handler and path, so repeated requests from the same handler
        // produce the same flag.
        String flag = String.valueOf(AppUtils2.hashOfObjects(targetHandler, apiPath));
        setRequest(flag, null);
    }

    @Override
    protected void makeBody(JSONObject objBody) {
        // 无参数
    }

    @Override
    protected void onBodyReceived(JSONObject objBody) {
        AppLog.logError("GetEveryDayRecommend", "GetEveryDayRecommend onReceiverBody");
        try {
            AppInfo advert = new AppInfo();
            // getJSONObject throws when Advert is missing, so that case goes to the catch and
            // reports -8.
            JSONObject obj = objBody.getJSONObject("Advert");
            if(obj != null){
                advert.appId = obj.getLong("AppId");
                advert.packageId = obj.getLong("PackageId");
                advert.appName = obj.getString("AppName");
                advert.name = obj.getString("DisplayName");
                advert.versionCode = obj.getInt("Version");
                advert.versionName = obj.getString("VersionName");
                advert.fileSize = obj.getInt("PackageSize");
                advert.description = obj.getString("Slogan");
                advert.iconUrl = obj.getString("IconUri");
                advert.url = obj.getString("DownloadUri");
                // The value is read and discarded, so a non-numeric CategoryId still fails the
                // parse.
                obj.getInt("CategoryId");
                advert.categoryName = obj.getString("CategoryName");
                // The byte cast wraps ratings above 127 to negative values.
                advert.rating = (byte)obj.getInt("Rating");
                advert.downloadCount = obj.getInt("DownloadCount");
                advert.packageName = obj.getString("PackageName");
                // When PromoFlags is absent the value is 0 instead of failing.
                if(obj.has("PromoFlags")){
                    advert.promoFlags = obj.getInt("PromoFlags");
                }else{
                    advert.promoFlags = 0;
                }
            }
            if (handler != null) {
                Message msg = Message.obtain();
                msg.obj = advert;
                msg.what = 37;
                handler.sendMessage(msg);
            }
            
        } catch (JSONException e) {
            onServerError(-8);
            e.printStackTrace();
        }

    }
    
    @Override
    protected void onServerError(int result) {
        super.onServerError(result);
        // After the base handling, the error code is posted in arg1 of what 38, but only when a
        // handler exists.
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 38;
            msg.arg1 = result;
            handler.sendMessage(msg);
        }
    }

}
