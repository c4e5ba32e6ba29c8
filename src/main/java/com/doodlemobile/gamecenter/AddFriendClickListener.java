package com.doodlemobile.gamecenter;

import android.view.View;

final class AddFriendClickListener implements View.OnClickListener {

	private UserPageView userPage;

	AddFriendClickListener(UserPageView userPage) {
		this.userPage = userPage;
	}

	@Override
	public final void onClick(View v) {
		if (userPage.friendId != null) {
			userPage.addButton.setEnabled(false);
			new AddFriendTask(userPage).execute(new String[]{userPage.friendId});
			userPage.showProgressDialog("dm_add_friend_title", "dm_add_friend_msg");
		}
	}
}
