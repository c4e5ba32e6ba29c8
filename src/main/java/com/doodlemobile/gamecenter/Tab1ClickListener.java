/*
 * Switches the game center activity to tab 1 each time the attached view is clicked.
 */
package com.doodlemobile.gamecenter;

import android.view.View;

final class Tab1ClickListener implements View.OnClickListener {
	private GameCenterActivity activity;

	Tab1ClickListener(GameCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.showTab(1);
	}
}
