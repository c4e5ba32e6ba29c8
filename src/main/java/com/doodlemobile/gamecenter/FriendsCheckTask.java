/*
 * Background task that fetches the friends list for a FriendsPageView off the UI thread. When the
 * fetch returns ResultCodes.SUCCESS, it sends message 30001 to the page's handler on the UI
 * thread. Any other result sends nothing.
 */
package com.doodlemobile.gamecenter;

import android.os.AsyncTask;
import android.os.Message;

import com.doodlemobile.gamecenter.request.ResultCodes;
import com.doodlemobile.gamecenter.util.DoodleLog;

final class FriendsCheckTask extends AsyncTask {
	private FriendsPageView friendsView;

	FriendsCheckTask(FriendsPageView view) {
		super();
		friendsView = view;
	}

	protected final Object doInBackground(Object[] params) {
		Integer res = friendsView.fetchFriends();
		DoodleLog.log("Friends Activity query friends: " + friendsView.friends.size());
		if (ResultCodes.SUCCESS == res.intValue()) {
			return new Boolean(true);
		}
		return new Boolean(false);
	}

	protected final void onPostExecute(Object result) {
		boolean res = (Boolean) result;
		if (res) {
			Message message = new Message();
			message.what = 30001;
			friendsView.handler.sendMessage(message);
		}
	}

	public final void onPreExecute() {
	}
}
