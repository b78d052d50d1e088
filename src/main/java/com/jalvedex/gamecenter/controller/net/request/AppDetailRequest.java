/*
 * Requests the details of one app and turns the JSON reply into an AppListData that is sent to a
 * Handler. The constructor records whether the id is an app id (type 0) or a package id (type 1)
 * and registers the request under a hash flag, and makeBody then writes the matching key.
 * onBodyReceived fills the shared appDetail field in two stages: first the detail fields, then the
 * top comments. The result is posted as message what 15. Failures routed through onServerError run
 * the base handling and then post what 16 with the error code in arg1.
 */
package com.jalvedex.gamecenter.controller.net.request;

import android.os.Handler;
import android.os.Message;

import com.jalvedex.gamecenter.controller.net.data.AppListData;
import com.jalvedex.gamecenter.controller.net.data.Comment;
import com.jalvedex.gamecenter.controller.net.protocol.ProtocolTask;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppDetailRequest extends ProtocolTask {
    /**
     * Created on the first reply and reused after that, so a later reply updates the same object
     * rather than replacing it.
     */
    private AppListData appDetail = null;
    private long targetId = 0;
    private int targetType = 0;
    
    public AppDetailRequest(Handler parent, long id, int type){
        super(parent);
        this.targetType = type;
        this.targetId = id;
        apiPath = "app/details";
        // The flag hashes handler, id, type and path, so requests that differ in any of these get
        // different flags. It is passed to setRequest with a null second argument.
        String flagString = String.valueOf(AppUtils2.hashOfObjects(parent, Long.valueOf(id), Integer.valueOf(type), apiPath));
        setRequest(flagString, null);
    }
    @Override
    protected void makeBody(JSONObject objBody) {
        try {
            // A type other than 0 or 1 leaves the body with no id key at all.
            if(targetType == 0) {
                objBody.put("appid", targetId);
            } else if(targetType == 1) {
                objBody.put("packageid", targetId);
            }
        } catch (JSONException e) {
            // A failed put is only printed, and the request goes on with whatever keys were
            // already added.
            e.printStackTrace();
        }
    }

    @Override
    protected void onBodyReceived(JSONObject obj) {
        if(appDetail == null){
            appDetail = new AppListData();
        }
        boolean parseResult = true;
        JSONArray array = null;
        try {
            // Every detail key is optional, and a missing key leaves its field as it was. A key
            // that is present but holds a value of the wrong type throws, which aborts the whole
            // detail stage.
            if(obj.has("ImageUris")){
                array = obj.getJSONArray("ImageUris");
            }
            // items is replaced only when the array has entries. Null entries are skipped, so an
            // array holding only nulls yields an empty list.
            if(array != null && array.length() > 0){
                appDetail.items = new ArrayList<>();
                for(int i=0; i<array.length(); i++){
                    if(!array.isNull(i)){
                        appDetail.items.add(array.getString(i));
                    }
                }
            }
            if(obj.has("IconUri")){
                appDetail.iconUrl = obj.getString("IconUri");
            }
            if(obj.has("Description")){
                appDetail.title = obj.getString("Description");
            }
            if(obj.has("DeveloperId")){
                // The value is not stored; the read only makes a non-numeric DeveloperId fail the
                // parse. The same holds for CategoryId, CommentCount, ReleasedTime and
                // SupportedLanguages below.
                obj.getLong("DeveloperId");
            }
            if(obj.has("DeveloperName")){
                appDetail.subtitle = obj.getString("DeveloperName");
            }
            if(obj.has("AppId")){
                appDetail.appId = obj.getLong("AppId");
            }
            if(obj.has("PackageId")){
                appDetail.packageId = obj.getLong("PackageId");
            }
            if(obj.has("AppName")){
                appDetail.appName = obj.getString("AppName");
            }
            if(obj.has("PackageName")){
                appDetail.packageName = obj.getString("PackageName");
            }
            if(obj.has("DisplayName")){
                appDetail.name = obj.getString("DisplayName");
            }
            if(obj.has("Version")){
                appDetail.versionCode = obj.getInt("Version");
            }
            if(obj.has("VersionName")){
                appDetail.versionName = obj.getString("VersionName");
            }
            if(obj.has("PackageSize")){
                appDetail.fileSize = obj.getInt("PackageSize");
            }
            if(obj.has("DownloadUri")){
                appDetail.url = obj.getString("DownloadUri");
            }
            if(obj.has("CategoryId")){
                obj.getInt("CategoryId");
            }
            if(obj.has("CategoryName")){
                appDetail.categoryName = obj.getString("CategoryName");
            }
            if(obj.has("Rating")){
                // The cast keeps the low 8 bits, so a rating above 127 becomes a negative byte.
                appDetail.rating = (byte)obj.getInt("Rating");
            }
            if(obj.has("CommentCount")){
                obj.getInt("CommentCount");
            }
            if(obj.has("DownloadCount")){
                appDetail.downloadCount = obj.getInt("DownloadCount");
            }
            if(obj.has("ReleasedTime")){
                obj.getString("ReleasedTime");
            }
            if(obj.has("SupportedLanguages")){
                obj.getString("SupportedLanguages");
            }
            if(obj.has("ChangeLog")){
                appDetail.updateDescription = obj.getString("ChangeLog");
            }
        }catch (JSONException e){
            e.printStackTrace();
            // A failure in the detail stage reports -8 and returns before the comment stage, so no
            // what 15 message is sent.
            onServerError(-8);
            return;
        }
        // Unlike the detail keys, TopComments is required: getJSONArray throws when it is missing.
        // Here that only clears parseResult and keeps the details already parsed.
        try {
            //parse comments
            array = obj.getJSONArray("TopComments");
            if(array != null && array.length() > 0){
                appDetail.comments = new ArrayList<Comment>();
                for(int i = 0; i<array.length(); i++){
                    if(!array.isNull(i)){
                        JSONObject commentObject = array.getJSONObject(i);
                        Comment  comment = new Comment();
                        // The comment joins the list before its fields are read. A failing field
                        // therefore leaves a partly filled comment in the list and stops the
                        // remaining entries.
                        appDetail.comments.add(comment);
                        comment.subject = commentObject.getString("Subject");
                        comment.content = commentObject.getString("Content");
                        comment.userName = commentObject.getString("Author");
                        comment.avatar = commentObject.getString("Avatar");
                        comment.timeCreated = commentObject.getString("TimeCreated");
                        // Keeps the first 16 characters (a shorter value whole) and turns every
                        // "T" into a space.
                        comment.timeCreated = comment.timeCreated.substring(0, Math.min(16, comment.timeCreated.length()));
                        comment.timeCreated = comment.timeCreated.replace("T", " ");
                        // Same byte cast as the app rating; values above 127 wrap to negative.
                        comment.rating = (byte)commentObject.getInt("Rating");
                    }
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
            parseResult = false;
        }
        
        // details are still delivered when only the comment list failed to parse
        if(handler != null){
            Message msg = Message.obtain();
            msg.obj = appDetail;
            msg.what = 15;
            handler.sendMessage(msg);
        }else if(!parseResult){
            onServerError(-8);
        }
    }

    @Override
    protected void onServerError(int result) {
        // The base handling runs first. Then what 16 is posted with the error code in arg1;
        // without a handler, nothing is posted here.
        super.onServerError(result);
        if(handler != null){
            Message msg = Message.obtain();
            msg.what = 16;
            msg.arg1 = result;
            handler.sendMessage(msg);
        }
    }

}
