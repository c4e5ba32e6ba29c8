package com.doodlemobile.basket;

/**
 * Receives events that RenderQueue carries to the GL thread with a frame.
 */
public interface EventHandler {
	/**
	 * Receives an Event's arg1, arg2 and data, in that order.
	 */
	public abstract void onEvent(int type, int code, Object data);
}
