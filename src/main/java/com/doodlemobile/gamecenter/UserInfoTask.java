/*
 * Fetches user info with a UserInfoRequest in the background. On the UI thread, success posts code
 * 1001 to the owner's handler, while no network or any other failure shows a short toast.
 */
package com.doodlemobile.gamecenter;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.doodlemobile.gamecenter.request.ResultCodes;
import com.doodlemobile.gamecenter.request.UserInfoRequest;

final class UserInfoTask extends AsyncTask {
	private GameCenterContext owner;

	UserInfoTask(GameCenterContext owner) {
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		UserInfoRequest request = new UserInfoRequest(owner.context);

		return owner.sendRequest(request);
	}

	@Override
	protected final void onPostExecute(Object result) {
		// The result must unbox to a non-null Integer result code, or this line throws.
		int r = (Integer) result;

		// Success shows no toast, and no progress dialog is dismissed on any outcome.
		if (r == ResultCodes.SUCCESS) {
			Message m = new Message();
			m.what = 1001;
			owner.handler.sendMessage(m);
		} else if (r == ResultCodes.NO_NETWORK) {
			Toast.makeText(owner.context,
					"Get User Info Failed(Not Available Network)",
					Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(owner.context, "Get User Info Failed.",
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public final void onPreExecute() {

	}

}
