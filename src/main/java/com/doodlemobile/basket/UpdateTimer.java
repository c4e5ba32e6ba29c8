/*
 * FrameTimer that runFrame ticks and ends once per built frame; it only keeps the activity
 * reference.
 */
package com.doodlemobile.basket;

import com.doodlemobile.basket.util.FrameTimer;

final class UpdateTimer extends FrameTimer {
	private GameActivity activity;

	UpdateTimer(GameActivity gameActivity) {
		this.activity = gameActivity;
	}
}
