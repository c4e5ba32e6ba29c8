/*
 * Facebook request listener that, on completion, posts a FacebookRefreshTask to the owner's
 * handler and leaves the response text unused.
 */
package com.doodlemobile.gamecenter;

import com.doodlemobile.gamecenter.facebook.FacebookRequestListener;

final class ResponseDispatcher extends FacebookRequestListener {
	private GameCenterContext owner;
	ResponseDispatcher(GameCenterContext context) {
		this.owner = context;
	}
	
	public final void onComplete(String response) {
		owner.handler.post(new FacebookRefreshTask(this));
	}

}
