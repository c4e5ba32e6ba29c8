package com.doodlemobile.gamecenter;

import android.os.AsyncTask;

import com.doodlemobile.gamecenter.request.UserInfoRequest;

/**
 * Fetches the page of the user whose id is the first parameter and shows it.
 */
final class UserPageTask extends AsyncTask<String, Object, UserInfoRequest> {
	private FriendsView friendsView;

	UserPageTask(FriendsView friendsView) {
		this.friendsView = friendsView;
	}

	@Override
	protected final UserInfoRequest doInBackground(String... params) {
		return friendsView.loadUserPage(params[0]);
	}

	@Override
	protected final void onPostExecute(UserInfoRequest page) {
		friendsView.showUserPage(page);
	}
}
