package com.doodlemobile.gamecenter;

import android.view.View;

final class OpenFirstDialogListener implements View.OnClickListener {
	private GameCenterContext owner;

	OpenFirstDialogListener(GameCenterContext owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// Builds the name dialog from the owner and shows it.
		owner.getUsernameDialog().show();
	}

}
