/*
 * Runnable whose whole work is the static FacebookSession refresh, done on whichever thread runs
 * it.
 */
package com.doodlemobile.gamecenter;

import com.doodlemobile.gamecenter.facebook.FacebookSession;

final class FacebookRefreshTask implements Runnable {
	private ResponseDispatcher manager;

	FacebookRefreshTask(ResponseDispatcher manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		FacebookSession.refresh();
	}
}
