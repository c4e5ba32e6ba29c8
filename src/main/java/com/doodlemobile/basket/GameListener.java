package com.doodlemobile.basket;

import android.view.KeyEvent;

/**
 * Gets the key events that InputQueue dispatches on the frame's thread.
 */
public interface GameListener {
	/**
	 * Called on the frame's thread rather than the thread that received the key.
	 */
	public abstract void onKeyEvent(KeyEvent keyEvent);
}
