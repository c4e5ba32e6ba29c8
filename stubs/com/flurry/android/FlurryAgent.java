package com.flurry.android;

import android.content.Context;

/** Stand-in for the Flurry analytics SDK: it counts the sessions open with an API key. */
public final class FlurryAgent {
	public static int openSessions;

	public static void onStartSession(Context context, String apiKey) {
		openSessions++;
	}

	public static void onEndSession(Context context) {
		openSessions--;
	}
}
