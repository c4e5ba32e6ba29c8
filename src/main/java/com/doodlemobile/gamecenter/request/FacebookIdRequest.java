package com.doodlemobile.gamecenter.request;

import android.content.Context;

import com.doodlemobile.gamecenter.data.AppInfo;
import com.doodlemobile.gamecenter.net.ServerRequest;

import org.json.simple.JSONObject;

/**
 * Links a Facebook id to the user on the server. The reply's linked-user-id names another user
 * the id is linked to (the same player on another device), if any.
 */
public final class FacebookIdRequest extends ServerRequest {
	private final String facebookId;

	public FacebookIdRequest(Context context, String facebookId) {
		this.facebookId = facebookId;
		setApiName("InsertFacebookId");
		putUser(context);
		param.put("facebook-id", facebookId);
	}

	@Override
	protected final void take(JSONObject data) {
		// Both are set only on success. A missing linked-user-id leaves linkedUserId null.
		AppInfo.setFacebookId(facebookId);
		AppInfo.setLinkedUserId((String) data.get("linked-user-id"));
	}
}
