/*
 * Asks the test activity to show the dialog with id 100001 on each click.
 */
package com.doodlemobile.gamecenter;

import android.view.View;

final class ShowDialogClickListener implements View.OnClickListener {
	private GameTestActivity activity;
	ShowDialogClickListener(GameTestActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		activity.showDialog(100001);
	}
}
