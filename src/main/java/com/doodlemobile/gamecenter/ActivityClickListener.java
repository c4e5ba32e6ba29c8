/*
 * Sends every click on the attached view to the game center activity's goBack method, with no
 * other handling.
 */
package com.doodlemobile.gamecenter;

import android.view.View;

final class ActivityClickListener implements View.OnClickListener {
	private GameCenterActivity activity;

	ActivityClickListener(GameCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.goBack();
	}
}
