package com.doodlemobile.gamecenter;

/**
 * Reports the load outcome for a given button id.
 */
interface StateListener {
	void notifyChange(int buttonId, boolean loadSuccess);
}
