package com.google.android.apps.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Analytics' GoogleAnalyticsTracker: it keeps the events tracked in a
 * session; a dispatch marks them sent.
 */
public final class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker tracker = new GoogleAnalyticsTracker();
	/** Each event as "category/action/label/value". */
	public final List<String> events = new ArrayList<String>();
	public int sent;
	public String account;

	public static GoogleAnalyticsTracker getInstance() {
		return tracker;
	}

	/** Starts a session for the account. */
	public void start(String account, Context context) {
		this.account = account;
	}

	public synchronized void trackEvent(String category, String action, String label, int value) {
		events.add(category + "/" + action + "/" + label + "/" + value);
	}

	/** Dispatch: everything tracked so far counts as sent. */
	public synchronized void dispatch() {
		sent = events.size();
	}

	/** Stops the session. */
	public void stop() {
		account = null;
	}
}
