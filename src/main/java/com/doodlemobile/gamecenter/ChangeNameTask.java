/*
 * Sends a change-name request on a background thread, then on the UI thread closes any showing
 * progress dialog and reports the result. Success posts a message with code 1001 to the owner's
 * handler and shows a long toast, while no network and other failures each get a short toast.
 */
package com.doodlemobile.gamecenter;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.doodlemobile.gamecenter.request.ChangeNameRequest;
import com.doodlemobile.gamecenter.request.ResultCodes;

final class ChangeNameTask extends AsyncTask {
	private GameCenterContext owner;

	ChangeNameTask(GameCenterContext owner) {
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// This cast works only when execute was given a String[], because the varargs array is
		// then that same array; its first element is the new name.
		String name = ((String[]) params)[0];
		ChangeNameRequest request = new ChangeNameRequest(
				owner.context, name);

		return owner.sendRequest(request);
	}

	@Override
	protected final void onPostExecute(Object result) {
		int r = (Integer) result;

		// The dismiss runs only while the dialog shows, so a task that finishes after the dialog
		// closed leaves it alone.
		if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
			owner.progressDialog.dismiss();
		}

		if (r == ResultCodes.SUCCESS) {
			Message m = new Message();
			m.what = 1001;
			owner.handler.sendMessage(m);

			Toast.makeText(owner.context, "Change User Name Success!",
					Toast.LENGTH_LONG).show();
		} else if (r == ResultCodes.NO_NETWORK) {
			Toast.makeText(owner.context,
					"Change User Name Failed(Not Available Network)",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(owner.context, "Change User Name Failed.",
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public final void onPreExecute() {

	}

}
