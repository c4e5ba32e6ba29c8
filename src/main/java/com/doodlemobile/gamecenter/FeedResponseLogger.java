/*
 * Request listener that logs the reply to a feed post. If building the log text throws, as it does
 * for a null response, an error line and the stack trace are logged instead.
 */
package com.doodlemobile.gamecenter;

import android.util.Log;

import com.doodlemobile.gamecenter.facebook.FacebookRequestListener;

final class FeedResponseLogger extends FacebookRequestListener {
	private FacebookFeedPublisher owner;
	
	FeedResponseLogger(FacebookFeedPublisher owner) {
		super();
		this.owner = owner;
	}
	
	public final void onComplete(String response) {
		try {
			Log.d("Facebook-Example", "Response: " + response.toString());
		} catch (Exception e) {
			Log.d("Facebook-Example", "Response has error");
			e.printStackTrace();
		}
	}
	
}
