/*
 * Connects Facebook login and session callbacks to stored session data. A successful login saves
 * the activity's current session through FacebookUtils, a logout clears the stored session, and
 * login errors are ignored.
 */
package com.doodlemobile.gamecenter;

import com.doodlemobile.gamecenter.facebook.FacebookLoginListener;
import com.doodlemobile.gamecenter.facebook.FacebookSessionListener;
import com.doodlemobile.gamecenter.facebook.FacebookUtils;

final class FacebookListenerAdapter implements FacebookLoginListener,	FacebookSessionListener{
	private GameCenterContext context; 
	FacebookListenerAdapter(GameCenterContext context) {
		this.context = context;
	}
	@Override
	public final void onLoginSuccess() {
		FacebookUtils.storeSession(context.activity.session,
				context.activity.getApplicationContext());
	}
	
	@Override
	public final void onLoginError() {
	}

	@Override
	public final void onLogout() {
		FacebookUtils.clearSession(context.activity.getApplicationContext());
	}

}
