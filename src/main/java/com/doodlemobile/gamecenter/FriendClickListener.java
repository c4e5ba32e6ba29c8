/*
 * Click listener for a leaderboard row: it points the activity's friend profile at that row's user
 * id, then switches to tab 4, in that order.
 */
package com.doodlemobile.gamecenter;

import android.view.View;

import com.doodlemobile.gamecenter.data.model.LeaderboardEntry;

final class FriendClickListener implements View.OnClickListener {
	private FriendListAdapter adapter;
	private LeaderboardEntry item;

	FriendClickListener(FriendListAdapter adapter, LeaderboardEntry item) {
		this.adapter = adapter;
		this.item = item;
	}

	public final void onClick(View view) {
		adapter.host.activity.friendProfile.setUserId(this.item.userId);
		adapter.host.activity.showTab(4);
	}
}
