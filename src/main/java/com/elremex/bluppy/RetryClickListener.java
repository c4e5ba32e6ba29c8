/*
 * Dialog button handler that restarts play by calling resetGame on the game reached through the
 * stored UiHandler.
 */
package com.elremex.bluppy;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {

	private UiHandler screen;

	RetryClickListener(UiHandler s) {
		screen = s;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		screen.game.resetGame();
	}
}
