package com.doodlemobile.gamecenter;

/** Logs that the session is still running, with its length so far in seconds. */
final class HeartbeatRunnable implements Runnable {
	private AnalyticsSession session;

	HeartbeatRunnable(AnalyticsSession session) {
		this.session = session;
	}

	@Override
	public final void run() {
		// Integer division floors to whole seconds, so 2999 ms since the start logs "2".
		DoodleMobileAnalytics.logEvent("Heartbeat", "Session",
				String.valueOf((System.currentTimeMillis() - session.startTime) / 1000));
	}
}
