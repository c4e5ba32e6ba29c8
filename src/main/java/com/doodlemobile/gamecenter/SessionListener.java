package com.doodlemobile.gamecenter;

import android.os.Bundle;

import com.a.a.b;
import com.a.a.d;
import com.a.a.j;
import com.doodlemobile.gamecenter.facebook.FacebookSession;

/**
 * Every failure path, whichever callback reports it, ends in FacebookSession.loginFailed.
 */
final class SessionListener implements j {
	private GameCenterContext controller;

	SessionListener(GameCenterContext viewController) {
		controller = viewController;
	}

	public final void a() { FacebookSession.loginFailed(); }

	public final void a(Bundle bundle) { FacebookSession.loginSucceeded(); }

	public final void a(b e) {
		// The message is read and discarded, so the error detail is not kept.
		e.getMessage();
		FacebookSession.loginFailed();
	}

	public final void a(d e) {
		e.getMessage();
		FacebookSession.loginFailed();
	}
}
