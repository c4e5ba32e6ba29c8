package com.doodlemobile.basket.util;

import android.os.SystemClock;

/**
 * Measures the time between frames. Time spent paused is not counted.
 */
public class FrameTimer {
	private long lastTick = -1L;
	private long pausedAt = -1L;

	/**
	 * Starts a frame and returns the milliseconds since the last one started; 0 for the first.
	 */
	public long tick() {
		long now = SystemClock.uptimeMillis();
		// The first tick returns 0, not the whole uptime.
		long elapsed = this.lastTick < 0L ? 0L : now - this.lastTick;
		this.lastTick = now;
		return elapsed;
	}

	public void endFrame() {
	}

	public void pause() {
		// A repeated pause keeps the first pause time.
		if (this.pausedAt < 0L)
			this.pausedAt = SystemClock.uptimeMillis();
	}

	public void resume() {
		if (this.pausedAt >= 0L && this.lastTick >= 0L)
			this.lastTick += SystemClock.uptimeMillis() - this.pausedAt;
		this.pausedAt = -1L;
	}
}
