/*
 * Static wrapper around the shared Google Analytics tracker for feature-view events: start binds
 * the tracker to a context, and the three track methods record click, appear and refresh events
 * with the values 3, 2 and 1. dispatch sends the queued events and then stops the tracker. Each
 * call does nothing when getInstance gave no tracker.
 */
package com.doodlemobile.gamecenter;

import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public final class AnalyticsTracker {

	private static GoogleAnalyticsTracker analytics = null;

	static {
		analytics = GoogleAnalyticsTracker.getInstance();
	}

	public static void dispatch() {
		if (analytics != null) {
			analytics.dispatch();
			analytics.stop();
		}
	}
	
	public static void start(Context context) {
		if (analytics != null) {
			analytics.start("UA-XXXXXXXX-X", context);
		}
	}
	
	public static void trackButtonClick(String label) {
		if (analytics != null) {
			analytics.trackEvent("Clicks", "FeatrueViewButton", label, 3);
		}
	}
	
	public static void trackAppear(String label) {
		if (analytics != null) {
			analytics.trackEvent("Appear", "FeatrueView", label, 2);
		}
	}
	
	public static void trackRefresh(String label) {
		if (analytics != null) {
			analytics.trackEvent("Refresh", "FeatrueViewRefresh", label, 1);
		}
	}
}
