/*
 * Sends an AddFriendRequest through RequestExecutor in the background, then on the UI thread
 * closes the page's progress dialog and re-enables its add button. On success it swaps the add
 * button for the remove button; on success or failure it shows a toast.
 */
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
	private FriendsView userPage;

	AddFriendTask(FriendsView userPage) {
		this.userPage = userPage;
	}

	@Override
	protected final Integer doInBackground(String... params) {
		// The first parameter is the id of the user being added; the request's result code is
		// boxed as the task's result.
		return Integer.valueOf(RequestExecutor.execute(new AddFriendRequest(userPage.context, params[0])));
	}

	@Override
	protected final void onPostExecute(Integer result) {
		userPage.dismissProgressDialog();
		userPage.addButton.setEnabled(true);
		// Any result code other than SUCCESS is reported as a failure.
		if (result.intValue() == ResultCodes.SUCCESS) {
			userPage.addButton.setVisibility(View.GONE);
			userPage.removeButton.setVisibility(View.VISIBLE);
			Toast.makeText(userPage.context, "Add Friend Success!", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(userPage.context, "Add Friend Failed.", Toast.LENGTH_SHORT).show();
		}
	}
}
