package com.doodlemobile.gamecenter;

/**
 * Creates and starts InsertFacebookIdTask with the Facebook id, stored on the controller.
 */
final class ExecuteTaskRunnable implements Runnable {
	private MeRequestCallback owner;
	private String token;

	ExecuteTaskRunnable(MeRequestCallback owner, String token) {
		this.owner = owner;
		this.token = token;
	}

	@Override
	public final void run() {
		// AsyncTask.execute must run on the UI thread, so this runnable should be posted there.
		owner.controller.insertTask = new InsertFacebookIdTask(owner.controller);
		owner.controller.insertTask.execute(new String[] { token });
	}
}
