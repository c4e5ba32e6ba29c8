/*
 * The background step sends a RemoveFriendRequest for the id in params[0] and returns the result
 * code. On the UI thread the result closes the progress dialog and re-enables the remove button.
 * On success it also swaps the remove button for the add button. A toast reports success or
 * failure.
 */
package com.doodlemobile.gamecenter;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.doodlemobile.gamecenter.net.RequestExecutor;
import com.doodlemobile.gamecenter.request.RemoveFriendRequest;
import com.doodlemobile.gamecenter.request.ResultCodes;

/**
 * Removes the user whose id is the first parameter from the user's friends on the server.
 */
final class RemoveFriendTask extends AsyncTask<String, Object, Integer> {
	private FriendsView userPage;

	RemoveFriendTask(FriendsView userPage) {
		this.userPage = userPage;
	}

	@Override
	protected final Integer doInBackground(String... params) {
		// The task must be started with at least one id, or params[0] throws.
		return Integer.valueOf(RequestExecutor.execute(new RemoveFriendRequest(userPage.context, params[0])));
	}

	@Override
	protected final void onPostExecute(Integer result) {
		userPage.dismissProgressDialog();
		// The button is re-enabled on both outcomes, so the user can try again after a failure.
		userPage.removeButton.setEnabled(true);
		if (result.intValue() == ResultCodes.SUCCESS) {
			userPage.removeButton.setVisibility(View.GONE);
			userPage.addButton.setVisibility(View.VISIBLE);
			Toast.makeText(userPage.context, "Remove Friend Success!", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(userPage.context, "Remove Friend Failed.", Toast.LENGTH_SHORT).show();
		}
	}
}
