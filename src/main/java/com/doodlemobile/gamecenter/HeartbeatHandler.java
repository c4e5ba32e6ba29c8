/*
 * Handler for message 100001 that starts a HeartbeatRunnable thread while the analytics session is
 * in its running state. It requeues the same message whatever the state, so the cycle continues.
 */
package com.doodlemobile.gamecenter;

import android.os.Handler;
import android.os.Message;

final class HeartbeatHandler extends Handler {
	public final void handleMessage(Message msg) {
		if (100001 == msg.what) {
			if (AnalyticsSession.currentState == AnalyticsSession.runningState) {
				new Thread(new HeartbeatRunnable(AnalyticsSession.instance)).start();
			}
			// Schedules the next heartbeat in four minutes.
			AnalyticsSession.heartbeatHandler.sendEmptyMessageDelayed(100001, 240000L);
		}
	}

}
