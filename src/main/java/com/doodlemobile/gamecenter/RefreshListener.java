package com.doodlemobile.gamecenter;

import com.doodlemobile.gamecenter.facebook.FacebookSessionListener;

public final class RefreshListener implements FacebookSessionListener {
	private GameCenterContext controller;
	public RefreshListener(GameCenterContext viewController) {
		controller = viewController;
	}

	public final void onLogout() {
		// The server's link is dropped only once the Facebook logout is done, as a separate task.
		new FacebookLogoutTask(controller).execute(new Integer[0]);
	}
}
