/*
 * Posts QueryUserInfo for the stored user and, on a success reply, stores its nickname and
 * Facebook id in AppInfo and its photo timestamp in ConfigValues.
 */
package com.doodlemobile.gamecenter.request;

import android.content.Context;

import com.doodlemobile.gamecenter.data.AppInfo;
import com.doodlemobile.gamecenter.data.ConfigValues;
import com.doodlemobile.gamecenter.net.ServerRequest;

import org.json.simple.JSONObject;

/** Fetches the user's name, Facebook id and photo time from the server and keeps them. */
public final class UserInfoRequest extends ServerRequest {
	public UserInfoRequest(Context context) {
		setApiName("QueryUserInfo");
		putUser(context);
	}

	@Override
	protected final void take(JSONObject data) {
		AppInfo.setNickname((String) data.get("user-nickname"));
		AppInfo.setFacebookId((String) data.get("facebook-id"));
		// The timestamp is stored only when the reply carries it; nickname and Facebook id are set
		// to null when absent.
		if (data.containsKey("user-headicon-timestamp"))
			ConfigValues.setHeadIconTimestamp((Long) data.get("user-headicon-timestamp"));
	}
}
