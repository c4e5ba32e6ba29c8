package com.doodlemobile.gamecenter;

import android.view.View;

/**
 * Opens the dialog to choose a new picture, then closes this one.
 */
final class ConfirmClickListener implements View.OnClickListener {
	private PhotoChooseDialog dialog;
	
	ConfirmClickListener(PhotoChooseDialog dialog) {
		this.dialog = dialog;
	}

    public final void onClick(View v) {
    	dialog.activity.profileView.changePicture();
    	dialog.dismiss();
    }
}
