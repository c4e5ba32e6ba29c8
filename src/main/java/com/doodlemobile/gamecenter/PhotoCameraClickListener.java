/*
 * Same as the add-picture listener, but it calls takePicture on the activity's profile view before
 * dismissing the dialog.
 */
package com.doodlemobile.gamecenter;

import android.view.View;

final class PhotoCameraClickListener implements View.OnClickListener {
	private PhotoChooserDialog dialog;

	PhotoCameraClickListener(PhotoChooserDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		dialog.activity.profileView.takePicture();
		dialog.dismiss();
	}
}
