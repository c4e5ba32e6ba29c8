package com.doodlemobile.gamecenter;

import android.view.View;

final class TabSelectListener implements com.doodlemobile.gamecenter.StateListener {
	private DMTabHost tabHost;

	TabSelectListener(DMTabHost tabHost) {
		this.tabHost = tabHost;
	}

	@Override
	public final void notifyChange(int state, boolean sound) {
		// Switch to the correct tab type
		tabHost.setCurrentTab(state);

		// Now set the cursor
		if (sound) {
			tabHost.tabWidget.requestFocus(View.FOCUS_FORWARD);
		}
	}
}
