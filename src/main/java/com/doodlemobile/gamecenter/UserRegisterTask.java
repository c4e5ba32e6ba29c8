/*
 * Runs the session start on a background thread and handles its result code on the UI thread; no
 * network and other failures each get their own short toast.
 */
package com.doodlemobile.gamecenter;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.doodlemobile.gamecenter.request.ResultCodes;
import com.doodlemobile.session.SessionStartRequest;

/**
 * Registers the user with a session start (the server gives the user id), dismisses the progress
 * dialog and posts code 1002 on success.
 */
final class UserRegisterTask extends AsyncTask {
	private GameCenterContext owner;

	UserRegisterTask(GameCenterContext owner) {
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		SessionStartRequest request = new SessionStartRequest(owner.context);

		return owner.sendRequest(request);
	}

	@Override
	protected final void onPostExecute(Object result) {
		// The result arrives as Object and must unbox to a non-null Integer.
		int r = (Integer) result;

		// The dialog is checked first, so a missing or already hidden dialog is skipped; the close
		// is tried on every outcome.
		if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
			owner.progressDialog.dismiss();
		}

		if (r == ResultCodes.SUCCESS) {
			Message m = new Message();
			// Code 1002, not the 1001 that the name-change and user-info tasks post.
			m.what = 1002;
			owner.handler.sendMessage(m);
		} else if (r == ResultCodes.NO_NETWORK) {
			Toast.makeText(owner.context,
					"User Register Failed(Not Available Network)",
					Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(owner.context, "User Register Failed.",
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public final void onPreExecute() {

	}

}
