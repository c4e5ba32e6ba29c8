/*
 * Starts an add-friend request for the friend shown on a FriendsView when clicked, and ignores
 * clicks while no friend id is set.
 */
package com.doodlemobile.gamecenter;

import android.view.View;

final class AddFriendClickListener implements View.OnClickListener {

	private FriendsView userPage;

	AddFriendClickListener(FriendsView userPage) {
		this.userPage = userPage;
	}

	@Override
	public final void onClick(View v) {
		if (userPage.friendId != null) {
			// The button stays disabled while the request runs, and a progress dialog shows
			// afterwards.
			userPage.addButton.setEnabled(false);
			new AddFriendTask(userPage).execute(new String[]{userPage.friendId});
			userPage.showProgressDialog("dm_add_friend_title", "dm_add_friend_msg");
		}
	}
}
