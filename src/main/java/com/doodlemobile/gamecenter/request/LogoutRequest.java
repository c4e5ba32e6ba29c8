package com.doodlemobile.gamecenter.request;

import android.content.Context;

import com.doodlemobile.gamecenter.data.AppInfo;
import com.doodlemobile.gamecenter.net.ServerRequest;
import com.doodlemobile.gamecenter.net.ServerResponse;

/** Unlinks the user's Facebook id on the server, and here once the server did. */
public final class LogoutRequest extends ServerRequest {
	public LogoutRequest(Context context) {
		setApiName("Logout");
		putUser(context);
	}

	@Override
	public final boolean handleResponse(ServerResponse response) {
		if (!super.handleResponse(response)) {
			return false;
		}
		AppInfo.setFacebookId(null);
		return true;
	}
}
