package com.doodlemobile.gamecenter;

import android.view.View;

final class RemoveFriendClickListener implements View.OnClickListener {

	private FriendsView friendsView;

	RemoveFriendClickListener(FriendsView friendsView) {
		this.friendsView = friendsView;
	}

	@Override
	public final void onClick(View v) {
		if (friendsView.friendId != null) {
			friendsView.removeButton.setEnabled(false);	
			new RemoveFriendTask(friendsView).execute(new String[]{friendsView.friendId});
			friendsView.showProgressDialog("dm_remove_friend_title", "dm_remove_friend_msg");
		}
	}
}
