/*
 * Builds a post for the signed-in user's Facebook feed and sends it through the async graph
 * client. The constructor stores the parts of the post. publish puts each non-null part into a
 * bundle along with the access token and issues a POST to /me/feed, whose reply a
 * FeedResponseLogger only logs.
 */
package com.doodlemobile.gamecenter;

import android.os.Bundle;
import android.util.Log;

import com.graph.api.AsyncGraphClient;

public final class FacebookFeedPublisher {
	private String message = null;
	private String picture = null;
	private String name = null;
	private String link = null;
	private String caption = null;
	private AsyncGraphClient client = null;
	private String accessToken = null;
	
	public FacebookFeedPublisher(AsyncGraphClient client, String accessToken,
			String picture, String name, String caption, String link) {
		this.client = client;
		this.accessToken = accessToken;
		this.picture = picture;
		this.caption = caption;
		this.name = name;
		this.link = link;
	}
	
	public final void publish() {
		Bundle params = new Bundle();
		params.putByteArray("access_token", accessToken.getBytes());
		if (message != null) {
			params.putByteArray("message", message.getBytes());			
		} else {
			if (picture!= null) {
				params.putString("picture", picture);
			}
			if (name!= null) {
				params.putString("name", name);
			}
			if (caption!= null) {
				params.putString("caption", caption);
			}
			if (link!= null) {
				String webLink = link.replace("market://", "https://market.android.com/");
				Log.d("Facebook-Example", "link: " + webLink);
				params.putString("link", webLink);
			}
		}
		client.request("/me/feed", params, "POST", new FeedResponseLogger(this));
	}
	


}
