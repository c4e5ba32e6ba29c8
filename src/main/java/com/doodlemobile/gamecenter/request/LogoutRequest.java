package com.doodlemobile.gamecenter.request;

import android.content.Context;

import com.doodlemobile.gamecenter.data.AppInfo;
import com.doodlemobile.gamecenter.net.ServerRequest;

import org.json.simple.JSONObject;

/** Unlinks the user's Facebook id on the server, and here once the server did. */
public final class LogoutRequest extends ServerRequest {
	public LogoutRequest(Context context) {
		setApiName("Logout");
		putUser(context);
	}

	@Override
	protected final void take(JSONObject data) {
		// Only the local Facebook id is cleared. The token kept by FacebookUtils stays.
		AppInfo.setFacebookId(null);
	}
}
