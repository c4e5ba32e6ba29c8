package com.doodlemobile.gamecenter.facebook;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.android.Facebook;

/** The Facebook session kept in the saved settings across runs. */
public final class FacebookUtils {
	private static SharedPreferences settings(Context context) {
		return context.getSharedPreferences("facebook-session", Context.MODE_PRIVATE);
	}

	/** Keeps the session's access token. */
	public static void storeSession(Facebook session, Context context) {
		// commit writes synchronously, so the token is stored before this returns.
		settings(context).edit().putString("access_token", session.getAccessToken()).commit();
	}

	/** Gives the session the access token kept at login, if any. */
	public static void restoreSession(Facebook session, Context context) {
		// With no kept token, the session's token is set to null.
		session.setAccessToken(settings(context).getString("access_token", null));
	}

	public static void clearSession(Context context) {
		// Removes every key in the facebook-session settings, not only the token.
		settings(context).edit().clear().commit();
	}

	/** Logs out here: the kept session goes, and the listeners hear the logout is done. */
	public static void logout(Context context) {
		// Cleared first, so the listeners find no kept session when they hear of the logout.
		clearSession(context);
		FacebookSession.refresh();
	}
}
