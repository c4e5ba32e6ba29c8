/*
 * Click listener for the photo dialog's add button: it asks the activity's profile view to choose
 * a picture, then closes the dialog.
 */
package com.doodlemobile.gamecenter;

import android.view.View;

final class PhotoAddClickListener implements View.OnClickListener {
	private PhotoChooserDialog dialog;

	PhotoAddClickListener(PhotoChooserDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		dialog.activity.profileView.choosePicture();
		dialog.dismiss();
	}
}
