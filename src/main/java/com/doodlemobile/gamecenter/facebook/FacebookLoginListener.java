package com.doodlemobile.gamecenter.facebook;

/** Hears how a Facebook login ended (FacebookSession.loginSucceeded / loginFailed). */
public interface FacebookLoginListener {
	/**
	 * Called on each registered listener, in the order the listeners were added.
	 */
	void onLoginSuccess();

	void onLoginError();
}
