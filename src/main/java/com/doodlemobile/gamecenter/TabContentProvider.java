/*
 * Supplies one fixed View, given at construction, as a tab's content on every getView call.
 */
package com.doodlemobile.gamecenter;

import android.view.View;

final class TabContentProvider implements ViewSupplier {

	private final View view;

	private DMTabHost tabHost;

	TabContentProvider(DMTabHost host, View v) {
		tabHost = host;
		view = v;
	}

	public final View getView() {
		return view;
	}
}
