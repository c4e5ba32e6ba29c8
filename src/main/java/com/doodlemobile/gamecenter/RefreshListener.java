package com.doodlemobile.gamecenter;

import com.doodlemobile.gamecenter.facebook.FacebookLoginListener;

public final class RefreshListener implements FacebookLoginListener {
	private GameCenterContext controller;
	public RefreshListener(GameCenterContext viewController) {
		controller = viewController;
	}

	public final void onComplete() {
		// Logging out is started only once the login listener reports completion, and it runs as a
		// separate task.
		new FacebookLogoutTask(controller).execute(new Integer[0]);
	}
}
