/*
 * Requests advert/main-slides with an empty body and turns the reply's Adverts array into a list
 * of AdvInfo. The list is sent to the handler as message 29. A parse failure or server error sends
 * message 30 with the code in arg1.
 */
package com.jalvedex.gamecenter.controller.net.request;

import android.os.Handler;
import android.os.Message;

import com.jalvedex.gamecenter.app.AppLog;
import com.jalvedex.gamecenter.controller.net.data.AdvInfo;
import com.jalvedex.gamecenter.controller.net.protocol.ProtocolTask;
import com.jalvedex.gamecenter.globalutils.AppUtils2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GetAdvPageTask extends ProtocolTask {

	public GetAdvPageTask(Handler handler) {
		super(handler);

		this.apiPath = "advert/main-slides";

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
		AppLog.logError("GetAdvPage", "onReceiverBody");
		try {
			ArrayList list = new ArrayList();
			JSONArray array = json.getJSONArray("Adverts");
			// An empty array, or one whose first element is null, yields an empty list that is
			// still sent as message 29.
			if (array != null && array.length() > 0 && !array.isNull(0)) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);

					AdvInfo info = new AdvInfo();
					// The int is narrowed to a byte, so 300 becomes 44, while values from 0 to 127
					// pass unchanged.
					info.type = (byte) object.getInt("NavigationType");
					info.title = object.getString("Title");
					info.badgeUrl = object.getString("IconUri");
					info.imageUrl = object.getString("ImageUri");

					info.subtitle = object.getString("Slogan");
					// Height and Width are not stored, but a missing one throws and aborts the
					// whole list with error -8.
					object.getInt("Height");
					object.getInt("Width");
					info.linkUrl = object.getString("Href");
					info.softwareId = object.getLong("AppId");
					info.topicId = object.getInt("PageId");
					list.add(info);
				}
			}

			// send a message
			if (handler != null) {
				Message message = Message.obtain();
				message.obj = list;
				message.what = 29;
				handler.sendMessage(message);
			}

		} catch (JSONException e) {
			// Any missing or mistyped key in any advert lands here, so one bad entry discards all
			// the others.
			onServerError(-8);
			e.printStackTrace();
		}

	}

	@Override
	protected void onServerError(int errCode) {
		super.onServerError(errCode);
		if (handler != null) {
			Message message = Message.obtain();
			message.what = 30;
			message.arg1 = errCode;
			handler.sendMessage(message);
		}

	}

}
