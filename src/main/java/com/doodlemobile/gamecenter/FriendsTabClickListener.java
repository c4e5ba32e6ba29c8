package com.doodlemobile.gamecenter;

import android.view.View;

final class FriendsTabClickListener implements View.OnClickListener {
	private GameCenterActivity activity;

	FriendsTabClickListener(GameCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.showTab(3);
	}
}
