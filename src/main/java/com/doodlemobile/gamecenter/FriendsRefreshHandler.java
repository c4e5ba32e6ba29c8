/*
 * Handler that rebinds the friends page's adapter for every message it receives, whatever the
 * message code.
 */
package com.doodlemobile.gamecenter;

import android.os.Handler;
import android.os.Message;

final class FriendsRefreshHandler extends Handler {
	private FriendsPageView friendsView;

	FriendsRefreshHandler(FriendsPageView view) {
		super();
		friendsView = view;
	}

	public final void handleMessage(Message msg) {
		friendsView.bindAdapter();
	}
}
