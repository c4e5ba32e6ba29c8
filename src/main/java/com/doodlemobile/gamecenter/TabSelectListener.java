package com.doodlemobile.gamecenter;

import android.view.View;

final class TabSelectListener implements StateListener {
	private DMTabHost tabHost;

	TabSelectListener(DMTabHost tabHost) {
		this.tabHost = tabHost;
	}

	@Override
	public final void notifyChange(int tabIndex, boolean focus) {
		// Switch to the correct tab type
		tabHost.setCurrentTab(tabIndex);

		// Now set the cursor
		if (focus) {
			tabHost.tabWidget.requestFocus(View.FOCUS_FORWARD);
		}
	}
}
