/*
 * On each click, notifies the tab widget's controller of a change to the tab index fixed at
 * construction, passing true as the second argument.
 */
package com.doodlemobile.gamecenter;

import android.view.View;

final class TabClickListener implements View.OnClickListener {

	private DMTabWidget tabWidget;
	private final int tabIndex;

	TabClickListener(DMTabWidget tabWidget, int tabIndex) {
		this.tabWidget = tabWidget;
		this.tabIndex = tabIndex;
	}
	
	@Override
	public final void onClick(View v) {
		tabWidget.controller.notifyChange(tabIndex, true);
	}
}
