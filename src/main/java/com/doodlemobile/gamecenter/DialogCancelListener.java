/*
 * Click listener that only dismisses the username dialog it was built with, without reading its
 * text field.
 */
package com.doodlemobile.gamecenter;

import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
	private UsernameDialog dialog;

	DialogCancelListener(UsernameDialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
	}
}
