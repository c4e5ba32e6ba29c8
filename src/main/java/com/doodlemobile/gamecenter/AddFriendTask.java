package com.doodlemobile.gamecenter;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.doodlemobile.gamecenter.net.RequestExecutor;
import com.doodlemobile.gamecenter.request.AddFriendRequest;
import com.doodlemobile.gamecenter.request.ResultCodes;

/**
 * Adds the user whose id is the first parameter to the user's friends on the server.
 */
final class AddFriendTask extends AsyncTask<String, Object, Integer> {
	private FriendsView friendsView;

	AddFriendTask(FriendsView friendsView) {
		this.friendsView = friendsView;
	}

	@Override
	protected final Integer doInBackground(String... params) {
		return Integer.valueOf(RequestExecutor.execute(new AddFriendRequest(friendsView.context, params[0])));
	}

	@Override
	protected final void onPostExecute(Integer result) {
		friendsView.dismissProgressDialog();
		friendsView.addButton.setEnabled(true);
		if (result.intValue() == ResultCodes.SUCCESS) {
			friendsView.addButton.setVisibility(View.GONE);
			friendsView.removeButton.setVisibility(View.VISIBLE);
			Toast.makeText(friendsView.context, "Add Friend Success!", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(friendsView.context, "Add Friend Failed.", Toast.LENGTH_SHORT).show();
		}
	}
}
