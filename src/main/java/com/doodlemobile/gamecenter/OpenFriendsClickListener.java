/*
 * On click, opens GameCenterActivity with the fully qualified FriendsActivity class name passed as
 * the "classname" string extra.
 */
package com.doodlemobile.gamecenter;

import android.content.Intent;
import android.view.View;

final class OpenFriendsClickListener implements View.OnClickListener {
	private GameTestActivity activity;
	OpenFriendsClickListener(GameTestActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity,
				GameCenterActivity.class);
		intent.putExtra("classname",
				"com.doodlemobile.gamecenter.FriendsActivity");
		activity.startActivity(intent);
	}
}
