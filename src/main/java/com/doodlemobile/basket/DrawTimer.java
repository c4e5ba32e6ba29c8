/*
 * FrameTimer that onDrawFrame ticks once per drawn frame; it only keeps the activity reference.
 */
package com.doodlemobile.basket;

import com.doodlemobile.basket.util.FrameTimer;

final class DrawTimer extends FrameTimer {
	private GameActivity activity;

	DrawTimer(GameActivity gameActivity) {
		this.activity = gameActivity;
	}
}
