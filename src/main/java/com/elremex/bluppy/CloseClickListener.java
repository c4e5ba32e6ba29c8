/*
 * Dialog button handler with an empty click body; the dialog just closes and the stored UiHandler
 * goes unused.
 */
package com.elremex.bluppy;

import android.content.DialogInterface;

final class CloseClickListener implements DialogInterface.OnClickListener {

	private UiHandler screen;

	CloseClickListener(UiHandler s) {
		screen = s;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
