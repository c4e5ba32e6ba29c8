/*
 * Body of the frame loop thread: until the activity is destroyed it calls runFrame once more than
 * 16 ms have passed since the last frame start, then sleeps the rest of 16 ms, or 1 ms if the
 * frame overran; a 5 ms frame, for example, sleeps 11 ms. While paused it waits on pauseLock.
 */
package com.doodlemobile.basket;

import android.os.SystemClock;

final class GameLoop implements Runnable {
	private GameActivity activity;

	GameLoop(GameActivity gameActivity) {
		this.activity = gameActivity;
	}

	public final void run() {
		long lastTime = SystemClock.uptimeMillis();
		while (!this.activity.destroyed) {
			long now = SystemClock.uptimeMillis();
			if (now - lastTime > 16L) {
				this.activity.runFrame();
				Thread.yield();
				long end = SystemClock.uptimeMillis();
				if (end - now < 16L)
					try {
						Thread.sleep(16L - (end - now));
						lastTime = now;
					} catch (Exception sleepException) {
						lastTime = now;
					}
				else
					try {
						Thread.sleep(1L);
						lastTime = now;
					} catch (Exception sleepException) {
						lastTime = now;
					}
			}
			synchronized (GameActivity.pauseLock) {
				while (this.activity.paused)
					try {
						GameActivity.pauseLock.wait();
					} catch (InterruptedException interruptedException) {
					}
			}
		}
	}
}
