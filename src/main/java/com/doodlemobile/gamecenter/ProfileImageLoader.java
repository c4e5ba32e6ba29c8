/*
 * Refreshes the profile picture shown by the controller. The image view is cleared first. The
 * background step recycles the current bitmap, then takes a newly picked bitmap if there is one,
 * or else decodes the stored bytes for the current user. The result is displayed once the task
 * finishes.
 */
package com.doodlemobile.gamecenter;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.doodlemobile.gamecenter.data.AppInfo;
import com.doodlemobile.gamecenter.data.ConfigValues;

final class ProfileImageLoader extends AsyncTask {
	private GameCenterContext controller;
	ProfileImageLoader(GameCenterContext vc) {
		controller = vc;
	}

	protected final Object doInBackground(Object[] params) {
		// onPreExecute has already cleared the view, so the bitmap recycled here is no longer
		// displayed.
		if (controller.profileBitmap != null) {
			if (!controller.profileBitmap.isRecycled())
				controller.profileBitmap.recycle();
			controller.profileBitmap = null;
		}
		if (controller.newProfileBitmap == null) {
			byte[] tmpByte = ConfigValues
					.readBytes(AppInfo.getUserId());
			if (tmpByte != null) {
				controller.profileBitmap = BitmapFactory.decodeByteArray(tmpByte, 0,
						tmpByte.length);
			}
		} else {
			// A pending new bitmap takes over and its field is cleared, so the next run falls back
			// to the stored bytes.
			controller.profileBitmap = controller.newProfileBitmap;
			controller.newProfileBitmap = null;
		}
		return true;
	}

	protected final void onPostExecute(Object result) {
		publishProgress(new String[] { "1.0" });
	}

	public final void onPreExecute() {
		controller.profileImageView
				.setImageBitmap(null);
	}

	protected final void onProgressUpdate(Object[] progress) {
		super.onProgressUpdate((String[]) progress);
		if ((controller.profileBitmap != null)
				&& (!controller.profileBitmap.isRecycled())) {
			controller.profileImageView
					.setImageBitmap(controller.profileBitmap);
		} else {
			// A missing or recycled bitmap leaves the view blank, and the field is recycled if
			// needed and nulled.
			controller.profileImageView
					.setImageBitmap(null);
			if (controller.profileBitmap != null) {
				if (!controller.profileBitmap.isRecycled())
					controller.profileBitmap.recycle();
				controller.profileBitmap = null;
			}
		}
	}

}
