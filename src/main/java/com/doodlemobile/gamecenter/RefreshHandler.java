/*
 * Handler that rebinds the leaderboard host's adapter for message 200001 and ignores every other
 * message.
 */
package com.doodlemobile.gamecenter;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
	private LeaderboardHost holder;

	RefreshHandler(LeaderboardHost host) {
		holder = host;
	}

	public final void handleMessage(Message msg) {
		if (msg.what == 200001) {
			holder.bindAdapter();
		}
	}
}
