/*
 * Confirms the purchase of the superman upgrade. It charges 1000 + (level - 1) * 200 using the
 * pre-increment level, then raises the level and displays the next price. At level 1 it takes 1000
 * and shows 1200. Coins and settings are saved.
 */
package com.elremex.bluppy;

import android.content.DialogInterface;

final class BuyUpgradeTwoListener implements DialogInterface.OnClickListener {

	private UiHandler screen;

	BuyUpgradeTwoListener(UiHandler s) {
		screen = s;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		screen.game.playSoundEffect(R.raw.buy);
		screen.game.totalCoins -= 1000 + (screen.game.supermanLevel - 1) * 200;
		screen.game.supermanLevel++;
		screen.game.supermanLevelText.setText("l" + screen.game.supermanLevel);
		screen.game.itemPriceText.setText("X" + (1000 + (screen.game.supermanLevel - 1) * 200));
		screen.game.saveTotalCoins();
		screen.game.saveSettings();
	}
}
