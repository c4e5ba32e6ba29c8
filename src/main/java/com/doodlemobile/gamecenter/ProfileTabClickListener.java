package com.doodlemobile.gamecenter;

import android.view.View;

final class ProfileTabClickListener implements View.OnClickListener {
	private GameCenterActivity activity;

	ProfileTabClickListener(GameCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.showTab(2);
	}
}
