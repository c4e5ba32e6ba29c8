package com.elremex.bluppy;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

/**
 * Main's handler for the dialogs its messages ask for (1 not enough coins, 2-5 unlock a stage,
 * 7-10 buy an upgrade level, 12 reset the game). Main sends them from the frame's thread; they
 * are handled on the UI thread this handler was made on. game is the activity the dialogs act on.
 */
final class UiHandler extends Handler {

	final Main game;

	UiHandler(Main game) {
		this.game = game;
	}

	// unlock prices of stages 2-5, as Main checks them
	private static final int[] STAGE_PRICES = { 0, 0, 2000, 3000, 4000, 6000 };

	/**
	 * Shows the dialog message what asks for; its buttons act through the dialog listeners.
	 */
	@Override
	public void handleMessage(Message msg) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(game);
		// One cancel listener serves whichever dialog is built.
		CancelClickListener cancel = new CancelClickListener(this);
		switch (msg.what) {
		case 1:
			dialog.setMessage("Not enough coins!").setPositiveButton("OK", new OkClickListener(this));
			break;
		case 2:
		case 3:
		case 4:
		case 5:
			int price = STAGE_PRICES[msg.what];
			dialog.setMessage("Unlock stage " + msg.what + " for " + price + " coins?")
					.setPositiveButton("Unlock", new UnlockClickListener(this, msg.what, price)).setNegativeButton("Cancel", cancel);
			break;
		case 7:
			dialog.setMessage("Upgrade shrinking to level " + (game.shrinkLevel + 1) + "?")
					.setPositiveButton("Buy", new BuyUpgradeThreeListener(this)).setNegativeButton("Cancel", cancel);
			break;
		case 8:
			dialog.setMessage("Upgrade invisible to level " + (game.invisibleLevel + 1) + "?")
					.setPositiveButton("Buy", new BuyUpgradeFourListener(this)).setNegativeButton("Cancel", cancel);
			break;
		case 9:
			dialog.setMessage("Upgrade magnet to level " + (game.magnetLevel + 1) + "?")
					.setPositiveButton("Buy", new BuyUpgradeOneListener(this)).setNegativeButton("Cancel", cancel);
			break;
		case 10:
			dialog.setMessage("Upgrade superman to level " + (game.supermanLevel + 1) + "?")
					.setPositiveButton("Buy", new BuyUpgradeTwoListener(this)).setNegativeButton("Cancel", cancel);
			break;
		case 12:
			dialog.setMessage("Reset the game? Coins, upgrades, unlocked stages and high scores are cleared.")
					.setPositiveButton("Reset", new RetryClickListener(this)).setNegativeButton("Cancel", cancel);
			break;
		default:
			// Codes without a dialog (6, 11 and others) show nothing.
			return;
		}
		dialog.show();
	}
}
