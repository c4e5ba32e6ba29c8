package com.elremex.bluppy;

import android.os.Handler;

/**
 * Main's handler for the dialogs its messages ask for (1 not enough coins, 2-5 unlock a stage,
 * 7-10 buy an upgrade level, 12 reset the game). Main sends them from the frame's thread; they
 * are handled on the UI thread this handler was made on. game is the activity the dialogs act on.
 */
final class UiHandler extends Handler {

	final Main game;

	UiHandler(Main game) {
		this.game = game;
	}
}
