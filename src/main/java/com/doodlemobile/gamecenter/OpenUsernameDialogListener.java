package com.doodlemobile.gamecenter;

import android.view.View;

final class OpenUsernameDialogListener implements View.OnClickListener {
	private GameCenterContext owner;

	OpenUsernameDialogListener(GameCenterContext owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// Builds the name dialog from the owner and shows it.
		owner.getUsernameDialog().show();
	}

}
