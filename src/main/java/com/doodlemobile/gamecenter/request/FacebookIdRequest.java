package com.doodlemobile.gamecenter.request;

import android.content.Context;

import com.doodlemobile.gamecenter.data.AppInfo;
import com.doodlemobile.gamecenter.net.ServerRequest;
import com.doodlemobile.gamecenter.net.ServerResponse;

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
	public final boolean handleResponse(ServerResponse response) {
		if (!super.handleResponse(response)) {
			return false;
		}
		AppInfo.setFacebookId(facebookId);
		AppInfo.setLinkedUserId((String) response.getData().get("linked-user-id"));
		return true;
	}
}
