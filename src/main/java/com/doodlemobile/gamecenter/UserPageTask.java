package com.doodlemobile.gamecenter;

import android.os.AsyncTask;

import org.json.simple.JSONObject;

/**
 * Fetches the page of the user whose id is the first parameter and shows it.
 */
final class UserPageTask extends AsyncTask<String, Object, JSONObject> {
	private FriendsView userPage;

	UserPageTask(FriendsView userPage) {
		this.userPage = userPage;
	}

	@Override
	protected final JSONObject doInBackground(String... params) {
		// Runs off the main thread. The fetched page goes to showUserPage, which runs on the main
		// thread.
		return userPage.loadUserPage(params[0]);
	}

	@Override
	protected final void onPostExecute(JSONObject page) {
		userPage.showUserPage(page);
	}
}
