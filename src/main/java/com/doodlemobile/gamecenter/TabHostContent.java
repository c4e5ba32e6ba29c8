package com.doodlemobile.gamecenter;

import android.view.View;

/**
 * Tab content backed by an existing child view of the tab host's container. The view starts
 * hidden, getView makes it visible and returns it, and hide sets it to GONE.
 */
final class TabHostContent implements TabContent {
	private DMTabHost host;
	private final View view;
	
	TabHostContent(DMTabHost host, int childTabContentId) {
		this.host = host;
		view = host.container.findViewById(childTabContentId);
		// An id with no matching view fails here at construction instead of later, when the tab is
		// first shown.
		if (view == null) {
			throw new RuntimeException(
				"Could not create tab content because could not find view with id " + childTabContentId);
		}
		view.setVisibility(View.GONE);
	}
	
	public final View getView() {
		view.setVisibility(View.VISIBLE);
		return view;
	}
	
	public final void hide() {
		view.setVisibility(View.GONE);
	}
}
