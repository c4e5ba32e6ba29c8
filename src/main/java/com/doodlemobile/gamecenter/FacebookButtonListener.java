/*
 * Toggles the Facebook link. With a valid session and a stored Facebook id, it shows a logout
 * dialog and logs out both the session and the runner, passing a ResponseDispatcher. Otherwise it
 * starts a session login with a SessionListener.
 */
package com.doodlemobile.gamecenter;

import android.view.View;

import com.doodlemobile.gamecenter.data.AppInfo;
import com.doodlemobile.gamecenter.facebook.FacebookSession;

final class FacebookButtonListener implements View.OnClickListener {
	private GameCenterContext owner;

	FacebookButtonListener(GameCenterContext owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		// The button is hidden while the login or logout runs; refreshView shows it again.
		owner.loginButton.setVisibility(View.GONE);
		if (owner.context.session.isValid() && (AppInfo.getFacebookId()!=null)) {
			owner.showDialog("facebook_logout_title", "facebook_logout_text");
			FacebookSession.logout();
			owner.context.facebookRunner.logout(owner.getContext(), new ResponseDispatcher(owner));
		} else {
			owner.context.session.login(owner.context, owner.context.loginTarget,
					new SessionListener(owner));
		}
	}

}
