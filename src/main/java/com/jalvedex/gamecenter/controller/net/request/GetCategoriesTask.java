/*
 * Requests app/categories with an empty body and builds a TagInfo for each entry of the reply's
 * Categories array. The list goes to the handler as message 57. A malformed reply or server error
 * sends message 58 with the code in arg1.
 */
package com.jalvedex.gamecenter.controller.net.request;

import android.os.Handler;
import android.os.Message;

import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.controller.net.data.TagInfo;
import com.jalvedex.gamecenter.controller.net.protocol.ProtocolTask;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GetCategoriesTask extends ProtocolTask {

	public GetCategoriesTask(Handler handler) {
		super(handler);

		this.apiPath = "app/categories";

		int hashNumber = AppUtils2.hashOfObjects(handler, apiPath);
		setRequest(String.valueOf(hashNumber), null);
	}

	@Override
	protected void makeBody(JSONObject json) {
		// when request, don't need input params
		AppLog.logError("GetAdvPage", "makeBody");
	}

	@Override
	protected void onBodyReceived(JSONObject json) {
		// try to get data from json
		AppLog.logError("GetAppCategory", "onReceiverBody");
		try {
			ArrayList list = new ArrayList();
			JSONArray array = json.getJSONArray("Categories");
			array.toString();
			if (array != null && array.length() > 0 && !array.isNull(0)) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					TagInfo info = new TagInfo();
					// A missing CateName, CateId or IconUrl is outside the inner try and fails the
					// entire parse with -8.
					info.name = object.getString("CateName");
					// The category id is stored in the count field as it stands.
					info.count = object.getInt("CateId");
					info.iconUrl = object.getString("IconUrl");
					// Any exception while reading AppNames skips the whole category through
					// continue, so an entry without AppNames never reaches the list. An empty
					// AppNames array leaves tags unset but keeps the entry.
					try {
						JSONArray tagsArray = object.getJSONArray("AppNames");
						if (tagsArray != null && tagsArray.length() > 0) {
							info.tags = new ArrayList();
							for (int j = 0; j < tagsArray.length(); j++) {
								String tagStr = tagsArray.getString(j);
								// Null and empty names are dropped, so tags can hold fewer items
								// than AppNames.
								if (tagStr != null && tagStr.length() > 0) {
									info.tags.add(tagStr);
								}
							}
						}
					} catch (Exception e) {
						continue;
					}
					list.add(info);
				}
			}

			// send a message
			if (handler != null) {
				Message message = Message.obtain();
				message.obj = list;
				message.what = 57;
				handler.sendMessage(message);
			}

		} catch (JSONException e) {
			onServerError(-8);
			e.printStackTrace();
		}

	}

	@Override
	protected void onServerError(int errCode) {
		super.onServerError(errCode);
		if (handler != null) {
			Message message = Message.obtain();
			message.what = 58;
			message.arg1 = errCode;
			handler.sendMessage(message);
		}

	}

}
