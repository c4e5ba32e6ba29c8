package com.graph.api;

import android.content.Context;
import android.os.Bundle;

import com.facebook.android.Facebook;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Stand-in for the Facebook SDK's asynchronous Graph API client (AsyncFacebookRunner). It holds
 * one local user and that user's friends, answers "me" and "me/friends" from them, and keeps what
 * is posted to "/me/feed". Only the token of the last login is good. Listeners hear back at once,
 * on the calling thread.
 */
public class AsyncGraphClient {
	public interface RequestListener {
		void onComplete(String response);
	}

	public static String userId = "100001";
	public static String userName = "Local User";
	/** The local user's friends: Facebook id to name. */
	public static final Map<String, String> friends = new LinkedHashMap<String, String>();
	/** The parameters of each feed post, in order. */
	public static final List<Bundle> feed = new ArrayList<Bundle>();
	private final Facebook session;

	public AsyncGraphClient(Facebook session) {
		this.session = session;
	}

	public void request(String path, RequestListener listener) {
		request(path, new Bundle(), "GET", listener);
	}

	@SuppressWarnings("unchecked")
	public void request(String path, Bundle params, String method, RequestListener listener) {
		JSONObject r = new JSONObject();
		if (session.getAccessToken() == null || !session.getAccessToken().equals(Facebook.issuedToken)) {
			r.put("error", "invalid access token");
		} else if (path.equals("me")) {
			r.put("id", userId);
			r.put("name", userName);
		} else if (path.equals("me/friends")) {
			JSONArray data = new JSONArray();
			for (Map.Entry<String, String> friend : friends.entrySet()) {
				JSONObject o = new JSONObject();
				o.put("id", friend.getKey());
				o.put("name", friend.getValue());
				data.add(o);
			}
			r.put("data", data);
		} else if (path.equals("/me/feed") && method.equals("POST")) {
			feed.add(params);
			r.put("id", userId + "_" + feed.size());
		} else {
			r.put("error", "unknown path " + path);
		}
		listener.onComplete(r.toJSONString());
	}

	/** Ends the login: its token is no good any more. */
	public void logout(Context context, RequestListener listener) {
		Facebook.issuedToken = null;
		session.setAccessToken(null);
		listener.onComplete("true");
	}
}
