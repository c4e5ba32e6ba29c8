/*
 * Confirms the purchase of the invisible upgrade. It charges 500 + (level - 1) * 100 using the
 * level before the increment, then raises the level and shows the next price. At level 1 it
 * charges 500 and then shows 600. Coins and settings are saved afterwards.
 */
package com.elremex.bluppy;

import android.content.DialogInterface;

final class BuyUpgradeFourListener implements DialogInterface.OnClickListener {

	private UiHandler screen;

	BuyUpgradeFourListener(UiHandler s) {
		screen = s;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		screen.game.playSoundEffect(R.raw.buy);
		screen.game.totalCoins -= 500 + (screen.game.invisibleLevel - 1) * 100;
		screen.game.invisibleLevel++;
		screen.game.invisibleLevelText.setText("l" + screen.game.invisibleLevel);
		screen.game.itemPriceText.setText("X" + (500 + (screen.game.invisibleLevel - 1) * 100));
		screen.game.saveTotalCoins();
		screen.game.saveSettings();
	}
}
