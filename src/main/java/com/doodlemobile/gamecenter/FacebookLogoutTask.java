/*
 * Sends a logout request in the background, then on the UI thread closes any showing progress
 * dialog, triggers a view refresh and shows a toast for success, no network or any other failure.
 */
package com.doodlemobile.gamecenter;

import android.os.AsyncTask;
import android.widget.Toast;

import com.doodlemobile.gamecenter.request.LogoutRequest;
import com.doodlemobile.gamecenter.request.ResultCodes;

final class FacebookLogoutTask extends AsyncTask {
	private GameCenterContext owner;

	FacebookLogoutTask(GameCenterContext owner) {
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		LogoutRequest request = new LogoutRequest(owner.context);

		return owner.sendRequest(request);
	}

	@Override
	protected final void onPostExecute(Object result) {
		int r = (Integer) result;

		if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
			owner.progressDialog.dismiss();
		}

		// A publishProgress call made here posts onProgressUpdate to the UI thread to run after
		// this method returns, and that is where refreshView is called; the string is only
		// forwarded to the base method.
		publishProgress(new String[] { "1.0" });

		if (r == ResultCodes.SUCCESS) {
			Toast.makeText(owner.context, "Facebook Account Logout Success",
					Toast.LENGTH_SHORT).show();
		} else if (r == ResultCodes.NO_NETWORK) {
			Toast.makeText(owner.context,
					"Facebook Account Logout Failed(Not Available Network)",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(owner.context, "Facebook Account Logout Failed.",
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public final void onPreExecute() {

	}

	@Override
	protected final void onProgressUpdate(Object... progress) {
		super.onProgressUpdate((String[]) progress);

		owner.refreshView();
	}

}
