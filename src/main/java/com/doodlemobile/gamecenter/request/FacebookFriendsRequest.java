package com.doodlemobile.gamecenter.request;

import android.content.Context;

import com.doodlemobile.gamecenter.net.ServerRequest;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Tells the server the user's Facebook friends: the "data" list (id, name) of the Graph API's
 * "me/friends" reply. Those who link their Facebook id in the game center become the user's friends.
 */
public final class FacebookFriendsRequest extends ServerRequest {
	public FacebookFriendsRequest(Context context, String friendsReply) {
		setApiName("UpdateFacebookFriends");
		putUser(context);
		// friendsReply must be the text of a JSON object, or this throws. Its data list is sent
		// unchanged inside param.
		param.put("facebook-friends", ((JSONObject) JSONValue.parse(friendsReply)).get("data"));
	}
}
