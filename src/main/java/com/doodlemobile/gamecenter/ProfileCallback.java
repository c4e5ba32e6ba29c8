package com.doodlemobile.gamecenter;

import com.doodlemobile.gamecenter.facebook.ResponseCallback;

public final class ProfileCallback extends ResponseCallback {
	private GameCenterContext controller;
	public ProfileCallback(GameCenterContext viewController) {
		controller = viewController;
	}

	public final void onResponse(String response) {
		// The task is stored on the controller before it starts, so the controller holds a
		// reference to the rename in progress.
		controller.changeNameTask = new ChangeUserNameTask(controller);
		controller.changeNameTask.execute(new String[] { response });
	}
}
