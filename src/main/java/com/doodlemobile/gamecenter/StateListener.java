package com.doodlemobile.gamecenter;

/**
 * Hears which tab was clicked; focus asks the tab row to take the focus.
 */
interface StateListener {
	void notifyChange(int tabIndex, boolean focus);
}
