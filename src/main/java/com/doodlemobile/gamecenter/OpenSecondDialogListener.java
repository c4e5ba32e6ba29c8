package com.doodlemobile.gamecenter;

import android.view.View;

final class OpenSecondDialogListener implements View.OnClickListener {

	private GameCenterContext owner;

	OpenSecondDialogListener(GameCenterContext owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// Builds the photo dialog from the owner and shows it.
		owner.getPhotoDialog().show();
	}

}
