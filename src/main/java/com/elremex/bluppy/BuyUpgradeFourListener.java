package com.elremex.bluppy;

import android.content.DialogInterface;

/**
 * Buys one level of upgrade four, priced like upgrade three.
 */
final class BuyUpgradeFourListener implements DialogInterface.OnClickListener {

	private MainScreen screen;

	BuyUpgradeFourListener(MainScreen s) {
		screen = s;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		screen.game.playSound(com.jigame.dragonrush.R.raw.buy);
		// Level 1 costs 500, level 2 costs 600, one more level adds another 100.
		screen.game.coins -= 500 + (screen.game.upgradeFourLevel - 1) * 100;
		screen.game.upgradeFourLevel++;
		screen.game.upgradeFourLabel.setText("l" + screen.game.upgradeFourLevel);
		// Shows the price of the level after the one just bought.
		screen.game.costLabel.setText("X" + (500 + (screen.game.upgradeFourLevel - 1) * 100));
		screen.game.updateDisplay();
		screen.game.saveProgress();
	}
}
