/*
 * Starts a remove-friend request for the friend shown on a FriendsView when clicked, and does
 * nothing while no friend id is set.
 */
package com.doodlemobile.gamecenter;

import android.view.View;

final class RemoveFriendClickListener implements View.OnClickListener {

	private FriendsView userPage;

	RemoveFriendClickListener(FriendsView userPage) {
		this.userPage = userPage;
	}

	@Override
	public final void onClick(View v) {
		if (userPage.friendId != null) {
			// The remove button is disabled before the task starts, and a progress dialog is shown
			// after it.
			userPage.removeButton.setEnabled(false);	
			new RemoveFriendTask(userPage).execute(new String[]{userPage.friendId});
			userPage.showProgressDialog("dm_remove_friend_title", "dm_remove_friend_msg");
		}
	}
}
