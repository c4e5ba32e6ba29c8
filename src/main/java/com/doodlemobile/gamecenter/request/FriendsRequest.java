package com.doodlemobile.gamecenter.request;

import android.content.Context;

import com.doodlemobile.gamecenter.net.ServerRequest;
import com.doodlemobile.gamecenter.net.ServerResponse;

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
	public final boolean handleResponse(ServerResponse reply) {
		response = reply.getData().toJSONString();
		return super.handleResponse(reply);
	}
}
