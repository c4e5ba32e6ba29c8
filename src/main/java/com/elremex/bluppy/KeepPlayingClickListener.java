/*
 * Dialog button handler with no click behaviour; it holds a UiHandler that its code never reads.
 */
package com.elremex.bluppy;

import android.content.DialogInterface;

final class KeepPlayingClickListener implements DialogInterface.OnClickListener {

	private UiHandler screen;

	KeepPlayingClickListener(UiHandler s) {
		screen = s;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
