package com.elremex.bluppy;

import android.content.DialogInterface;

/**
 * Unlock button handler for a stage (2-5) and its price; does nothing once the stage is already
 * unlocked.
 */
final class UnlockClickListener implements DialogInterface.OnClickListener {

	private UiHandler screen;
	private int stage, price;

	UnlockClickListener(UiHandler s, int stage, int price) {
		screen = s;
		this.stage = stage;
		this.price = price;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Main game = screen.game;
		boolean unlocked = stage == 2 ? game.stage2Unlocked : stage == 3 ? game.stage3Unlocked
				: stage == 4 ? game.stage4Unlocked : game.stage5Unlocked;
		if (!unlocked) {
			game.playSoundEffect(R.raw.unlock);
			// Setting the flag before saving makes it persist; the guard above stops a second
			// unlock from charging twice.
			game.stage2Unlocked |= stage == 2;
			game.stage3Unlocked |= stage == 3;
			game.stage4Unlocked |= stage == 4;
			game.stage5Unlocked |= stage == 5;
			game.refreshUnlockViews();
			// Opens the stage on the stage select and takes its price, then refreshes the display
			// and saves so the new totals persist.
			game.refreshStageSelect(stage);
			game.totalCoins -= price;
			game.saveTotalCoins();
			game.saveSettings();
		}
	}
}
