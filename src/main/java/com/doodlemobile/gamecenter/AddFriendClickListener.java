package com.doodlemobile.gamecenter;

import android.view.View;

final class AddFriendClickListener implements View.OnClickListener {

	private FriendsView friendsView;

	AddFriendClickListener(FriendsView friendsView) {
		this.friendsView = friendsView;
	}

	@Override
	public final void onClick(View v) {
		if (friendsView.friendId != null) {
			friendsView.addButton.setEnabled(false);
			new AddFriendTask(friendsView).execute(new String[]{friendsView.friendId});
			friendsView.showProgressDialog("dm_add_friend_title", "dm_add_friend_msg");
		}
	}
}
