/*
 * Fetches a list of apps in one of two modes and parses the reply into an AppPage for a Handler.
 * The search constructor stores keywords, order, category, tag, install filter and page in an
 * UpdateInfo, and selects MODE_FETCH_PAGE with the path app/search. The second constructor copies
 * a list of package ids and selects MODE_PACKAGE_IDS with app/list. makeBody branches on
 * requestMode to write either the search fields or a packageIds array. onBodyReceived builds the
 * page and its AppInfo items and posts what 17, while onServerError posts what 18 with the code in
 * arg1.
 */
package com.jalvedex.gamecenter.controller.net.request;

import android.os.Handler;
import android.os.Message;

import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.controller.net.data.AppInfo;
import com.jalvedex.gamecenter.controller.net.data.AppPage;
import com.jalvedex.gamecenter.controller.net.data.Comment;
import com.jalvedex.gamecenter.controller.net.data.UpdateInfo;
import com.jalvedex.gamecenter.controller.net.protocol.ProtocolTask;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <br>类描述: 搜索应用列表，或根据packageid获取应用列表
 */
public final class AppListRequest extends ProtocolTask {
    /**
     * These are the values of requestMode. It starts at -1 and each constructor sets one of them;
     * makeBody writes nothing for any other value.
     */
    private static final int MODE_FETCH_PAGE = 0;
    private static final int MODE_PACKAGE_IDS = 1;
    /**
     * Only the search constructor fills this; in package-id mode it stays null.
     */
    private UpdateInfo searchParams = null;
    private int page = 0;
    private AppPage result = null;
    /**
     * Holds its own list filled from the caller's ids, so adding to or removing from the caller's
     * list later does not change the body.
     */
    private List packageIds = null;
    private int requestMode = -1;

    public AppListRequest(Handler handler, String keywords, byte orderBy, int categoryId, String tag, boolean excludeInstalled, int page){
        super(handler);
        apiPath = "app/search";
        searchParams = new UpdateInfo();
        searchParams.keywords = keywords;
        searchParams.orderBy = orderBy;
        searchParams.categoryId = categoryId;
        searchParams.tag = tag;
        searchParams.excludeInstalled = excludeInstalled;
        this.page = page;
        requestMode = MODE_FETCH_PAGE;
        // The flag hashes handler, keywords, order, category, exclude flag and page.
        String flagString = String.valueOf(AppUtils2.hashOfObjects(handler, keywords, orderBy, categoryId, excludeInstalled, page));
        setRequest(flagString, null);
        AppLog.logError("GetAppList", apiPath);
    }
    
    public AppListRequest(Handler handler, List pPackgeIds){
        super(handler);
        apiPath = "app/list";
        if(packageIds == null){
            packageIds = new ArrayList();
        }
        packageIds.clear();
        // addAll needs a non-null list, so the constructor throws NullPointerException when the
        // ids passed in are null.
        packageIds.addAll(pPackgeIds);
        requestMode = MODE_PACKAGE_IDS;
        String flag = String.valueOf(AppUtils2.hashOfObjects(handler, pPackgeIds, apiPath));
        setRequest(flag, null);
    }

    @Override
    protected void makeBody(JSONObject objBody) {
        
        try {
            if(requestMode == MODE_PACKAGE_IDS){
                // An empty id list leaves the packageIds key out of the body entirely.
                if(packageIds != null && packageIds.size() > 0){
                    JSONArray array = new JSONArray();
                    for(int i = 0; i < packageIds.size(); i++){
                        array.put(packageIds.get(i));
                    }
                    objBody.put("packageIds", array);
                }
            }else if(requestMode == MODE_FETCH_PAGE && searchParams != null){
                objBody.put("categoryId", searchParams.categoryId);
                objBody.put("keywords", searchParams.keywords);
                objBody.put("orderBy", searchParams.orderBy);
                objBody.put("excludeInstalled", searchParams.excludeInstalled);
                objBody.put("page", page);
                objBody.put("tag", searchParams.tag);
            }
            // The body is logged after either branch, including when nothing was added.
            AppLog.logError("GetAppList", "makeBody=" + objBody.toString());
        
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onBodyReceived(JSONObject obj) {
        AppLog.logError("GetAppList", "GetAppList onReceiverBody");
        
        try {
            // Apps is required. Without it, getJSONArray throws and the outer catch reports -8
            // with nothing posted as success.
            JSONArray array = obj.getJSONArray("Apps");
            
            result = new AppPage();
            // Mind the key mapping: total takes Length, which is used in the last-page check as
            // the count on this page, and pageCount takes TotalCount.
            result.total = obj.getInt("Length");
            result.page = obj.getInt("Page");
            result.pageSize = obj.getInt("PageSize");
            result.pageCount = obj.getInt("TotalCount");
            // With PageSize 20, Page 3 and Length 15, isLastPage is set when TotalCount is 20*2+15 =
            // 55, or when the array holds exactly TotalCount apps.
            if(result.pageCount == result.pageSize*(result.page - 1) + result.total || (array != null && array.length() == result.pageCount)){
                result.isLastPage = true;
            }
            // The list is created even when the array is empty, so an empty page is still posted
            // as what 17.
            result.items = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                if (!array.isNull(i)) {
                    JSONObject appObj = array.getJSONObject(i);
                    if (appObj != null) {
                        // Each app has its own try block. The AppInfo was added to items before
                        // its fields are read, so a failing field leaves a partly filled entry in
                        // the list and skips only the rest of that app.
                        try {
                            AppInfo appData = new AppInfo();
                            result.items.add(appData);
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
                            // The value is read and discarded, so a non-numeric CategoryId still
                            // fails this app.
                            appObj.getInt("CategoryId");
                            appData.categoryName = appObj.getString("CategoryName");
                            appData.rating = (byte)appObj.getInt("Rating");
                            appData.downloadCount = appObj.getInt("DownloadCount");
                            appData.packageName = appObj.getString("PackageName");
                            // PromoFlags is the only optional key per app; when it is absent the
                            // value is 0.
                            if(appObj.has("PromoFlags")){
                                appData.promoFlags = appObj.getInt("PromoFlags");
                            }else{
                                appData.promoFlags = 0;
                            }
                            // TopComments is required per app. If it is missing, the app keeps the
                            // fields read so far and gets no comment list.
                            JSONArray commentsArray = appObj.getJSONArray("TopComments");
                            if(commentsArray != null && commentsArray.length() > 0){
                                appData.comments = new ArrayList();
                                for(int j = 0; j<commentsArray.length(); j++){
                                    if(!commentsArray.isNull(j)){
                                        JSONObject commentObject = commentsArray.getJSONObject(j);
                                        Comment  comment = new Comment();
                                        appData.comments.add(comment);
                                        comment.subject = commentObject.getString("Subject");
                                        comment.content = commentObject.getString("Content");
                                        comment.userName = commentObject.getString("Author");
                                        // The byte cast wraps ratings above 127 to negative
                                        // values.
                                        comment.rating = (byte)commentObject.getInt("Rating");
                                        comment.avatar = commentObject.getString("Avatar");
                                        comment.timeCreated = commentObject.getString("TimeCreated");
                                        // Keeps the first 16 characters (a shorter value whole) and
                                        // turns every "T" into a space.
                                        comment.timeCreated = comment.timeCreated.substring(0, Math.min(16, comment.timeCreated.length()));
                                        comment.timeCreated = comment.timeCreated.replace("T", " ");
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    
                }
            }
            // The page is posted even when some apps failed to parse.
            if (handler != null) {
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = 17;
                handler.sendMessage(msg);
            }
        } catch (JSONException e) {
            // The -8 code covers failures in the page-level keys or in the Apps array itself.
            onServerError(-8);
            e.printStackTrace();
        }
        
    }

    @Override
    protected void onServerError(int result) {
        // The base handling runs first, and then what 18 carries the error code in arg1.
        super.onServerError(result);
        if(handler != null){
            Message msg = Message.obtain();
            msg.what = 18;
            msg.arg1 = result;
            handler.sendMessage(msg);
        }
    }

}
