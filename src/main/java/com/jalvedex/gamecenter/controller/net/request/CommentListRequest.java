/*
 * Requests one page of comments for an app and parses the reply into a CommentPage. makeBody sends
 * the app id and page number. onBodyReceived reads the page counters, sets isLastPage, and
 * converts every entry of Comments into a Comment before posting what 33. Any parse failure
 * discards the whole page and goes to onServerError, which runs the base handling and posts what
 * 34 with the code in arg1.
 */
package com.jalvedex.gamecenter.controller.net.request;

import android.os.Handler;
import android.os.Message;

import com.jalvedex.gamecenter.controller.net.data.Comment;
import com.jalvedex.gamecenter.controller.net.data.CommentPage;
import com.jalvedex.gamecenter.controller.net.protocol.ProtocolTask;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommentListRequest extends ProtocolTask {
    private long appId = 0;
    private int page = 0;

    public CommentListRequest(Handler parent, long id, int page){
        super(parent);
        this.appId = id;
        this.page = page;
        this.apiPath = "app/comments";
        // The flag covers handler, path, app id and page, so each page of each app gets its own
        // flag.
        String flagString = String.valueOf(AppUtils2.hashOfObjects(parent, this.apiPath, id, page));
        setRequest(flagString, null);
    }
    
    @Override
    protected void makeBody(JSONObject objBody) {
        try {
            // The keys are written with these exact spellings, Appid and Page.
            objBody.put("Appid", appId);
            objBody.put("Page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onBodyReceived(JSONObject obj) {
        try {
            CommentPage result = new CommentPage();
            // items starts empty, so a reply with an empty Comments array posts a page with no
            // items.
            result.items = new ArrayList<>();
            result.total = obj.getInt("Length");
            result.page = obj.getInt("Page");
            result.pageSize = obj.getInt("PageSize");
            // As in the list request, total holds Length and pageCount holds TotalCount.
            result.pageCount = obj.getInt("TotalCount");
            // With PageSize 10, Page 2 and Length 4, isLastPage is true only when TotalCount is
            // 10*1+4 = 14.
            if(result.pageCount == result.pageSize*(result.page - 1) + result.total){
                result.isLastPage = true;
            }else{
                result.isLastPage = false;
            }
            
            // Comments is required; a missing key throws and reports -8 instead of producing an
            // empty page.
            JSONArray array = obj.getJSONArray("Comments");
            if(array != null && array.length() > 0){
                for(int i = 0; i<array.length(); i++){
                    // Entries are read without an isNull check. Any failure in an entry throws out
                    // of the whole parse, so no partial page is posted.
                    JSONObject commentObject = array.getJSONObject(i);
                    Comment  comment = new Comment();
                    result.items.add(comment);
                    comment.subject = commentObject.getString("Subject");
                    comment.content = commentObject.getString("Content");
                    comment.userName = commentObject.getString("Author");
                    comment.avatar = commentObject.getString("Avatar");
                    comment.timeCreated = commentObject.getString("TimeCreated");
                    // Keeps the first 16 characters (a shorter value whole) and turns every "T"
                    // into a space.
                    comment.timeCreated = comment.timeCreated.substring(0, Math.min(16, comment.timeCreated.length()));
                    comment.timeCreated = comment.timeCreated.replace("T", " ");
                    // The byte cast wraps ratings above 127 to negative values.
                    comment.rating = (byte)commentObject.getInt("Rating");
                }
            }
            if(handler != null){
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = 33;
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
        if(handler != null){
            Message msg = Message.obtain();
            msg.what = 34;
            msg.arg1 = result;
            handler.sendMessage(msg);
        }
    }

}
