/*
 * Switches the game center activity to tab 2 each time the attached view is clicked.
 */
package com.doodlemobile.gamecenter;

import android.view.View;

final class Tab2ClickListener implements View.OnClickListener {
	private GameCenterActivity activity;

	Tab2ClickListener(GameCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.showTab(2);
	}
}
