package com.doodlemobile.gamecenter.request;

import android.content.Context;

import com.doodlemobile.gamecenter.data.AppInfo;
import com.doodlemobile.gamecenter.net.ServerRequest;

import org.json.simple.JSONObject;

/** Changes the user's name on the server, and here once the server took it. */
public final class ChangeNameRequest extends ServerRequest {
	private final String name;

	public ChangeNameRequest(Context context, String name) {
		this.name = name;
		setApiName("ChangeNickname");
		putUser(context);
		param.put("user-nickname", name);
	}

	@Override
	protected final void take(JSONObject data) {
		// Set locally only after a success reply, so a failure keeps the old name and leaves
		// isNewUser as it was.
		AppInfo.setNickname(name);
	}
}
