package com.doodlemobile.gamecenter;

/**
 * Creates and starts InsertFacebookIdTask with the Facebook id, stored on the controller.
 */
final class ExecuteTaskRunnable implements Runnable {
	private MeRequestCallback owner;
	private String facebookId;

	ExecuteTaskRunnable(MeRequestCallback owner, String facebookId) {
		this.owner = owner;
		this.facebookId = facebookId;
	}

	@Override
	public final void run() {
		// AsyncTask.execute must run on the UI thread, so this runnable should be posted there.
		owner.controller.insertTask = new InsertFacebookIdTask(owner.controller);
		owner.controller.insertTask.execute(new String[] { facebookId });
	}
}
