/*
 * Posts a comment's subject, content and rating with a package id to app/new-comment. The handler
 * gets message 21 on success, or 22 with the error code in arg1 on failure.
 */
package com.jalvedex.gamecenter.controller.net.request;

import android.os.Handler;
import android.os.Message;

import com.jalvedex.gamecenter.controller.net.data.Comment;
import com.jalvedex.gamecenter.controller.net.protocol.ProtocolTask;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public final class NewCommentTask extends ProtocolTask {

    private long packageId = 0;
    private Comment comment;

    public NewCommentTask(Handler handler, long pageId, Comment comment) {
        super(handler);
        this.apiPath = "app/new-comment";
        // The pageId argument is sent as the body's packageId.
        this.packageId = pageId;
        this.comment = comment;

        // The comment object itself is part of the hash that seeds the initial url.
        int hashNumber = AppUtils2.hashOfObjects(handler, pageId, comment, apiPath);
        setRequest(String.valueOf(hashNumber), null);
    }

    @Override
    protected void makeBody(JSONObject json) {

        try {
            json.put("packageId", packageId);
            // comment must be non-null by the time prepare runs, since only JSONException is
            // caught here.
            json.put("subject", comment.subject);
            json.put("content", comment.content);
            json.put("rating", comment.rating);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onBodyReceived(JSONObject json) {
        if (handler != null) {
            Message message = Message.obtain();
            message.what = 21;
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onServerError(int errCode) {
        super.onServerError(errCode);
        if (handler != null) {
            Message message = Message.obtain();
            message.what = 22;
            message.arg1 = errCode;
            handler.sendMessage(message);
        }
    }

}
