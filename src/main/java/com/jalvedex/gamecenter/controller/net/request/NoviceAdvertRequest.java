/*
 * Fetches the advert list for new users and parses each entry of Adverts into an AppInfo. The
 * request body is empty, and makeBody only logs. onBodyReceived appends the parsed adverts to the
 * adverts field, which is created on first use, and posts that list as what 52. A missing Adverts
 * array reports -8 through onServerError, which runs the base handling and posts what 53 with the
 * code in arg1.
 */
package com.jalvedex.gamecenter.controller.net.request;

import android.os.Handler;
import android.os.Message;

import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.controller.net.protocol.ProtocolTask;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <br>类描述: 新手广告列表
 */
public final class NoviceAdvertRequest extends ProtocolTask {

    /**
     * Created once and never cleared. A second reply handled by the same request therefore appends
     * to the list object that was already posted.
     */
    private ArrayList adverts = null;
    
    public NoviceAdvertRequest(Handler targetHandler) {
        super(targetHandler);
        apiPath = "advert/recommend-for-novices";
        String flag = String.valueOf(AppUtils2.hashOfObjects(targetHandler, apiPath));
        setRequest(flag, null);
    }

    @Override
    protected void makeBody(JSONObject objBody) {
        AppLog.logError("GetAdvPage", "makeBody");
    }

    @Override
    protected void onBodyReceived(JSONObject objBody) {
        AppLog.logError("GetAdvPage", "onReceiverBody");
        if(adverts == null){
            adverts = new ArrayList();
        }
        try {
            new ArrayList();
            // Adverts is required. Without it the outer catch reports -8 and no what 52 message is
            // sent.
            JSONArray array = objBody.getJSONArray("Adverts");
            if(array != null){
                // When the first entry is null, the whole array is skipped even if later entries
                // hold adverts, and the list is posted without them.
                if(array.length() > 0 && !array.isNull(0)){
                    for(int i = 0; i < array.length(); i++){
                        if (!array.isNull(i)) {
                            JSONObject appObj = array.getJSONObject(i);
                            if (appObj != null) {
                                // Each advert has its own try block, so one bad advert does not
                                // stop the rest.
                                try {
                                    AppInfo appData = new AppInfo();
                                    // The advert is added once its fields are read. A failing
                                    // field leaves it out, and the loop moves on to the next one.
                                    appData.appId = appObj.getLong("AppId");
                                    appData.packageId = appObj.getLong("PackageId");
                                    appData.appName = appObj.getString("AppName");
                                    appData.name = appObj.getString("DisplayName");
                                    appData.versionCode = appObj.getInt("Version");
                                    appData.versionName = appObj.getString("VersionName");
                                    appData.fileSize = appObj.getInt("PackageSize");
                                    appData.description = appObj.getString("Slogan");
                                    appData.iconUrl = appObj.getString("IconUri");
                                    appData.url = appObj.getString("DownloadUri");
                                    appObj.getInt("CategoryId");
                                    appData.categoryName = appObj.getString("CategoryName");
                                    // The byte cast wraps ratings above 127 to negative values.
                                    appData.rating = (byte)appObj.getInt("Rating");
                                    appData.downloadCount = appObj.getInt("DownloadCount");
                                    appData.packageName = appObj.getString("PackageName");
                                    // PromoFlags is optional and defaults to 0; every other key
                                    // here is required.
                                    if(appObj.has("PromoFlags")){
                                        appData.promoFlags = appObj.getInt("PromoFlags");
                                    }else{
                                        appData.promoFlags = 0;
                                    }
                                    adverts.add(appData);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
            
            // The list is posted even when some or all adverts failed to parse, holding only those
            // that parsed.
            if (handler != null) {
                Message msg = Message.obtain();
                msg.obj = adverts;
                msg.what = 52;
                handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            onServerError(-8);
            e.printStackTrace();
        }
        
       
    }
    
    @Override
    protected void onServerError(int result) {
        // After the base handling, the error code goes in arg1 of what 53 when a handler exists.
        super.onServerError(result);
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = 53;
            msg.arg1 = result;
            handler.sendMessage(msg);
        }
    }
}
