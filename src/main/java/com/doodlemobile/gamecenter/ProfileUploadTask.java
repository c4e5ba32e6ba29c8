/*
 * Uploads new profile image bytes in the background through the controller's uploadProfileImage
 * and reports the outcome on the UI thread. The progress dialog is closed first. Success sends
 * message 1001 to the controller's handler and shows a toast. No network, or any other code, drops
 * the pending newProfileBitmap and shows a failure toast.
 */
package com.doodlemobile.gamecenter;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.doodlemobile.gamecenter.api.ImageUploadRequest;
import com.doodlemobile.gamecenter.request.ResultCodes;

final class ProfileUploadTask extends AsyncTask {
	private GameCenterContext controller;

	ProfileUploadTask(GameCenterContext viewController) {
		controller = viewController;
	}

	protected final Object doInBackground(Object[] params) {
		// Expects the image bytes as the first execute argument, with the varargs array typed
		// byte[][] so that this cast holds.
		byte[] imageBytes = ((byte[][]) params)[0];
		ImageUploadRequest request = new ImageUploadRequest(
				controller.activity, imageBytes);
		return controller.uploadProfileImage(request);
	}

	protected final void onPostExecute(Object result) {
		Integer res = (Integer) result;
		if ((controller.progressDialog != null) && (controller.progressDialog.isShowing()))
			controller.progressDialog.dismiss();
		if (res.intValue() == ResultCodes.SUCCESS) {
			Message message = new Message();
			message.what = 1001;
			controller.handler.sendMessage(message);
			Toast.makeText(controller.activity,
					"Change User Profile Picture Success!", Toast.LENGTH_SHORT)
					.show();
		} else if (res.intValue() == ResultCodes.NO_NETWORK) {
			// With newProfileBitmap dropped, the next ProfileImageLoader run decodes the stored
			// bytes instead.
			controller.newProfileBitmap = null;
			Toast.makeText(controller.activity,
					"Change User Profile Picture Failed(Not Available Network)",
					Toast.LENGTH_SHORT).show();
		} else {
			controller.newProfileBitmap = null;
			Toast.makeText(controller.activity,
					"Change User Profile Picture Failed", Toast.LENGTH_SHORT)
					.show();
		}
	}

	public final void onPreExecute() {
	}
}
