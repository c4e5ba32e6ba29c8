package com.doodlemobile.gamecenter;

import android.view.View;

final class OpenFirstDialogListener implements View.OnClickListener {
	private GameCenterContext owner;

	OpenFirstDialogListener(GameCenterContext owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// Builds or fetches the first dialog from the owner and shows it.
		owner.getFirstDialog().show();
	}

}
