/*
 * Receives the outcome of a Facebook login. On success it sends message 1010 to the controller's
 * handler and requests the user's "me" record, which MeRequestCallback handles. On failure it
 * clears the stored Facebook session, then sends message 1001.
 */
package com.doodlemobile.gamecenter;

import android.os.Message;

import com.doodlemobile.gamecenter.facebook.FacebookLoginListener;
import com.doodlemobile.gamecenter.facebook.FacebookUtils;

public final class LoginCallback implements FacebookLoginListener {
	private GameCenterContext controller;

	public LoginCallback(GameCenterContext viewController) {
		controller = viewController;
	}

	public final void onLoginSuccess() {
		Message message = new Message();
		message.what = 1010;
		controller.handler.sendMessage(message);
		controller.activity.facebookRunner.request("me", new MeRequestCallback(
				controller));
	}

	public final void onLoginError() {
		FacebookUtils.clearSession(controller.activity.getApplicationContext());
		Message message = new Message();
		message.what = 1001;
		controller.handler.sendMessage(message);
	}

}
