package com.elremex.bluppy;

import android.content.DialogInterface;

/**
 * Dialog listener with no click action.
 */
final class ReplayClickListener implements DialogInterface.OnClickListener {

	private MainScreen screen;

	ReplayClickListener(MainScreen s) {
		screen = s;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
