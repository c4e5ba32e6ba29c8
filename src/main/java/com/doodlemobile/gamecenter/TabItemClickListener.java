/*
 * Row click listener that sets the friend's id on the friend-profile view first, then switches the
 * activity to tab 4.
 */
package com.doodlemobile.gamecenter;

import android.view.View;

final class TabItemClickListener implements View.OnClickListener {
	private FriendInfo item;

	private FriendsAdapter owner;

	TabItemClickListener(FriendsAdapter owner, FriendInfo item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		owner.owner.activity.friendProfile.setUserId(item.getId());
		owner.owner.activity.showTab(4);
	}
}
