/*
 * Dialog button handler whose click is empty, leaving only the dialog's own dismissal; the stored
 * UiHandler is unused.
 */
package com.elremex.bluppy;

import android.content.DialogInterface;

final class HelpClickListener implements DialogInterface.OnClickListener {

	private UiHandler screen;

	HelpClickListener(UiHandler s) {
		screen = s;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
