package com.doodlemobile.gamecenter.request;

import android.content.Context;

import com.doodlemobile.gamecenter.net.ServerRequest;

/** Removes friendId from the user's friends on the server. */
public final class RemoveFriendRequest extends ServerRequest {
	public RemoveFriendRequest(Context context, String friendId) {
		setApiName("RemoveFriend");
		putUser(context);
		// The same parameters as AddFriendRequest. Only the api name differs.
		param.put("friend-id", friendId);
	}
}
