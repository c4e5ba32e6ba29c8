package com.doodlemobile.gamecenter.request;

import android.content.Context;

import com.doodlemobile.gamecenter.net.ServerRequest;

import org.json.simple.JSONObject;

/**
 * Fetches the page of user friendId: "user-nickname", "is-friend" (of the user), "games" (the
 * games played: app-id, game-name, company-name, imageuri, marketuri) and "friends" (friend-id,
 * friend-name, hasavatar).
 */
public final class UserPageRequest extends ServerRequest {
	public JSONObject page;

	public UserPageRequest(Context context, String friendId) {
		setApiName("QueryUserPage");
		putUser(context);
		param.put("friend-id", friendId);
	}

	@Override
	protected final void take(JSONObject data) {
		// Keeps the whole reply, status key included. It stays null until a success reply arrives.
		page = data;
	}
}
