/*
 * Facebook dialog listener that passes the login dialog's outcome to FacebookSession. Completion
 * reports success, while cancel, dialog errors and Facebook errors all report failure.
 */
package com.doodlemobile.gamecenter;

import android.os.Bundle;

import com.doodlemobile.gamecenter.facebook.FacebookSession;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

final class SessionListener implements Facebook.DialogListener {
	private GameCenterContext controller;

	SessionListener(GameCenterContext viewController) {
		controller = viewController;
	}

	public final void onCancel() { FacebookSession.loginFailed(); }

	public final void onComplete(Bundle bundle) { FacebookSession.loginSucceeded(); }

	public final void onError(DialogError e) {
		e.getMessage();
		FacebookSession.loginFailed();
	}

	public final void onFacebookError(FacebookError e) {
		e.getMessage();
		FacebookSession.loginFailed();
	}
}
