/*
 * Submit-button listener that passes the dialog's edited text to the profile view's
 * changeUsername, then dismisses the dialog.
 */
package com.doodlemobile.gamecenter;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
	private UsernameDialog dialog;

	SubmitClickListener(UsernameDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// Get the user name from the edit text
		dialog.activity.profileView
				.changeUsername(dialog.usernameEdit.getEditableText()
						.toString());
		dialog.dismiss();
	}
}
