package com.elremex.bluppy;

import android.content.DialogInterface;

/**
 * Buys one level of upgrade two, with the same pricing as upgrade one.
 */
final class BuyUpgradeTwoListener implements DialogInterface.OnClickListener {

	private MainScreen screen;

	BuyUpgradeTwoListener(MainScreen s) {
		screen = s;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		screen.game.playSound(com.jigame.dragonrush.R.raw.buy);
		// Level 1 costs 1000 and each level adds 200, so level 2 costs 1200.
		screen.game.coins -= 1000 + (screen.game.upgradeTwoLevel - 1) * 200;
		screen.game.upgradeTwoLevel++;
		screen.game.upgradeTwoLabel.setText("l" + screen.game.upgradeTwoLevel);
		// Uses the new level, so the label shows the next purchase's price.
		screen.game.costLabel.setText("X" + (1000 + (screen.game.upgradeTwoLevel - 1) * 200));
		screen.game.updateDisplay();
		screen.game.saveProgress();
	}
}
