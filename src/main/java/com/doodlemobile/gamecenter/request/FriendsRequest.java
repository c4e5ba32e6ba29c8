package com.doodlemobile.gamecenter.request;

import android.content.Context;

import com.doodlemobile.gamecenter.net.ServerRequest;

import org.json.simple.JSONObject;

/**
 * Fetches the user's friends. response is the reply's JSON text, whose
 * "friends-play-the-game" and "friends-not-play-the-game" each hold a JSON array as a string.
 */
public final class FriendsRequest extends ServerRequest {
	public String response;

	public FriendsRequest(Context context) {
		setApiName("QueryFriends");
		putUser(context);
	}

	@Override
	protected final void take(JSONObject data) {
		// Re-serialises the whole reply, status included. Callers parse the two lists from it.
		response = data.toJSONString();
	}
}
