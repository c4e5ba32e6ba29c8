package com.doodlemobile.gamecenter.request;

import android.content.Context;

import com.doodlemobile.gamecenter.net.ServerRequest;

/** Adds friendId to the user's friends on the server. */
public final class AddFriendRequest extends ServerRequest {
	public AddFriendRequest(Context context, String friendId) {
		setApiName("AddFriend");
		putUser(context);
		// friend-id names the other user. The user's own id comes from putUser.
		param.put("friend-id", friendId);
	}
}
