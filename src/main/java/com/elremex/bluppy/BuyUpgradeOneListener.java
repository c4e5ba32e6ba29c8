package com.elremex.bluppy;

import android.content.DialogInterface;

/**
 * Buys one level of upgrade one, then shows the price of the next level.
 */
final class BuyUpgradeOneListener implements DialogInterface.OnClickListener {

	private MainScreen screen;

	BuyUpgradeOneListener(MainScreen s) {
		screen = s;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		screen.game.playSound(com.jigame.dragonrush.R.raw.buy);
		// Price rises 200 per level: level 1 costs 1000, level 3 costs 1400.
		screen.game.coins -= 1000 + (screen.game.upgradeOneLevel - 1) * 200;
		screen.game.upgradeOneLevel++;
		screen.game.upgradeOneLabel.setText("l" + screen.game.upgradeOneLevel);
		// Read after the increment, so this is the cost of the following level.
		screen.game.costLabel.setText("X" + (1000 + (screen.game.upgradeOneLevel - 1) * 200));
		screen.game.updateDisplay();
		screen.game.saveProgress();
	}
}
