package com.doodlemobile.gamecenter.facebook;

import android.content.Context;

import com.a.a.g;

public final class FacebookUtils {
	/** Keeps the session's access token in the saved settings. */
	public static void saveAppIdentity(g session, Context context) {
		context.getSharedPreferences("facebook-session", Context.MODE_PRIVATE).edit()
				.putString("access_token", session.getAccessToken()).commit();
	}
}
