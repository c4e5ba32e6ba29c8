/*
 * Confirms the purchase of the shrink upgrade. It charges 500 + (level - 1) * 100 using the level
 * before the increment, then raises the level and shows the new price. At level 3 it takes 700 and
 * shows 800. The result is saved.
 */
package com.elremex.bluppy;

import android.content.DialogInterface;

final class BuyUpgradeThreeListener implements DialogInterface.OnClickListener {

	private UiHandler screen;

	BuyUpgradeThreeListener(UiHandler s) {
		screen = s;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		screen.game.playSoundEffect(R.raw.buy);
		screen.game.totalCoins -= 500 + (screen.game.shrinkLevel - 1) * 100;
		screen.game.shrinkLevel++;
		screen.game.shrinkLevelText.setText("l" + screen.game.shrinkLevel);
		screen.game.itemPriceText.setText("X" + (500 + (screen.game.shrinkLevel - 1) * 100));
		screen.game.saveTotalCoins();
		screen.game.saveSettings();
	}
}
