package com.doodlemobile.gamecenter;

import android.view.View;

final class LeaderboardTabClickListener implements View.OnClickListener {
	private GameCenterActivity activity;

	LeaderboardTabClickListener(GameCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.showTab(1);
	}
}
