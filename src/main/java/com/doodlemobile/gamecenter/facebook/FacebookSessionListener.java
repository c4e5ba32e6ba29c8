package com.doodlemobile.gamecenter.facebook;

/** Hears that a Facebook logout is done (FacebookSession.refresh). */
public interface FacebookSessionListener {
	/**
	 * Called from FacebookSession.refresh, in the order the listeners were added.
	 */
	void onLogout();
}
