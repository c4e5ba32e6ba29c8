/*
 * Confirms the purchase of the magnet upgrade. It charges 1000 + (level - 1) * 200 using the
 * current level, then increments the level and shows the next price. At level 2 it takes 1200 and
 * shows 1400. The result is saved.
 */
package com.elremex.bluppy;

import android.content.DialogInterface;

final class BuyUpgradeOneListener implements DialogInterface.OnClickListener {

	private UiHandler screen;

	BuyUpgradeOneListener(UiHandler s) {
		screen = s;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		screen.game.playSoundEffect(R.raw.buy);
		screen.game.totalCoins -= 1000 + (screen.game.magnetLevel - 1) * 200;
		screen.game.magnetLevel++;
		screen.game.magnetLevelText.setText("l" + screen.game.magnetLevel);
		screen.game.itemPriceText.setText("X" + (1000 + (screen.game.magnetLevel - 1) * 200));
		screen.game.saveTotalCoins();
		screen.game.saveSettings();
	}
}
