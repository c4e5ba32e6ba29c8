package com.elremex.bluppy;

import android.content.DialogInterface;

/**
 * Unlock button handler; does nothing once the game is already unlocked.
 */
final class UnlockClickListener implements DialogInterface.OnClickListener {

	private MainScreen screen;

	UnlockClickListener(MainScreen s) {
		screen = s;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!screen.game.unlocked) {
			screen.game.playSound(com.jigame.dragonrush.R.raw.unlock);
			// Setting the flag before saving makes it persist; the guard above stops a second
			// unlock from charging twice.
			screen.game.unlocked = true;
			screen.game.lockButton.setEnabled(false);
			// Grants items and takes 3000 coins, then refreshes the display and saves so the new
			// totals persist.
			screen.game.addItems(3);
			screen.game.coins -= 3000;
			screen.game.updateDisplay();
			screen.game.saveProgress();
		}
	}
}
