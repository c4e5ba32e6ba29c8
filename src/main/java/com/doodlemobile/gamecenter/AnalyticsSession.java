package com.doodlemobile.gamecenter;

import android.content.Context;
import android.os.Handler;

/**
 * The analytics session: the device and game it reports for, whether it is running, and the
 * handler that sends its heartbeat while it runs.
 */
final class AnalyticsSession {
	static final int runningState = 1;
	static final int endedState = 2;
	/**
	 * Static, so it outlives any instance. It starts ended, so the first refresh starts a session.
	 */
	static int currentState = endedState;
	static AnalyticsSession instance;
	static Handler heartbeatHandler;

	final Context context;
	long startTime;

	AnalyticsSession(Context context) {
		this.context = context;
		// Each new session replaces the shared instance.
		instance = this;
	}

	String getAppId() {
		return SdkInitializer.getAppId(context);
	}

	String getDeviceId() {
		return DeviceInfo.getInstance(context).getDeviceKey();
	}

	/** Called on each event written: a session that had ended starts again. */
	void refresh() {
		if (currentState != runningState) {
			currentState = runningState;
			// startTime is kept while running, so later events do not move the session start.
			startTime = System.currentTimeMillis();
		}
	}
}
