package com.doodlemobile.gamecenter;

import android.view.View;

/**
 * Applies the controller's confirm action before closing the dialog.
 */
final class ConfirmClickListener implements View.OnClickListener {
	private PhotoChooseDialog dialog;
	
	ConfirmClickListener(PhotoChooseDialog dialog) {
		this.dialog = dialog;
	}

    public final void onClick(View v) {
    	dialog.activity.profileView.confirm();
    	dialog.dismiss();
    }
}
