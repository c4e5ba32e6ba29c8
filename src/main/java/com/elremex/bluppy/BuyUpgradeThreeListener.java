package com.elremex.bluppy;

import android.content.DialogInterface;

/**
 * Buys one level of upgrade three, at half the price curve of upgrades one and two.
 */
final class BuyUpgradeThreeListener implements DialogInterface.OnClickListener {

	private MainScreen screen;

	BuyUpgradeThreeListener(MainScreen s) {
		screen = s;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		screen.game.playSound(com.jigame.dragonrush.R.raw.buy);
		// Level 1 costs 500 and each level adds 100, so level 4 costs 800.
		screen.game.coins -= 500 + (screen.game.upgradeThreeLevel - 1) * 100;
		screen.game.upgradeThreeLevel++;
		screen.game.upgradeThreeLabel.setText("l" + screen.game.upgradeThreeLevel);
		// Computed after the increment, so this is the next level's price.
		screen.game.costLabel.setText("X" + (500 + (screen.game.upgradeThreeLevel - 1) * 100));
		screen.game.updateDisplay();
		screen.game.saveProgress();
	}
}
