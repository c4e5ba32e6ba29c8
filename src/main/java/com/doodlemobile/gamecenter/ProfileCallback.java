package com.doodlemobile.gamecenter;

import com.doodlemobile.gamecenter.facebook.FacebookRequestListener;

public final class ProfileCallback extends FacebookRequestListener {
	private GameCenterContext controller;
	public ProfileCallback(GameCenterContext viewController) {
		controller = viewController;
	}

	public final void onComplete(String response) {
		// The task is stored on the controller before it starts, so the controller holds a
		// reference to the friends update in progress.
		controller.facebookFriendsTask = new ChangeUserNameTask(controller);
		controller.facebookFriendsTask.execute(new String[] { response });
	}
}
