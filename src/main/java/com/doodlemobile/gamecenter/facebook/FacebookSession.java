package com.doodlemobile.gamecenter.facebook;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the listeners how a Facebook login or logout ended. The profile page shown last holds
 * them: it clears the earlier page's before adding its own.
 */
public final class FacebookSession {
	/**
	 * Static lists, so a listener stays registered after its page goes, until clear() runs.
	 */
	private static final List<FacebookLoginListener> loginListeners = new ArrayList<FacebookLoginListener>();
	private static final List<FacebookSessionListener> sessionListeners = new ArrayList<FacebookSessionListener>();

	public static void clear() {
		loginListeners.clear();
		sessionListeners.clear();
	}

	public static void addLoginListener(FacebookLoginListener listener) {
		loginListeners.add(listener);
	}

	public static void addSessionListener(FacebookSessionListener listener) {
		sessionListeners.add(listener);
	}

	public static void loginSucceeded() {
		// Iterates over a copy, so a listener may add listeners or clear them while being called.
		for (FacebookLoginListener listener : new ArrayList<FacebookLoginListener>(loginListeners)) {
			listener.onLoginSuccess();
		}
	}

	public static void loginFailed() {
		// Iterates over a copy, for the same reason as loginSucceeded.
		for (FacebookLoginListener listener : new ArrayList<FacebookLoginListener>(loginListeners)) {
			listener.onLoginError();
		}
	}

	/** A logout starts. Nothing waits for its start: the listeners hear of its end (refresh). */
	public static void logout() {
	}

	/** A logout is done. */
	public static void refresh() {
		// Iterates over a copy, so onLogout may replace the listeners.
		for (FacebookSessionListener listener : new ArrayList<FacebookSessionListener>(sessionListeners)) {
			listener.onLogout();
		}
	}
}
