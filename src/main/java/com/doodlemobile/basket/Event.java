package com.doodlemobile.basket;

/**
 * A pooled event of one RenderQueue, linked through next.
 */
final class Event {
	final RenderQueue queue;
	EventHandler handler;
	int arg1;
	int arg2;
	Object data;
	Event next;

	Event(RenderQueue renderQueue) {
		this.queue = renderQueue;
	}

	/**
	 * Hands the stored arguments to the handler, which must be set before dispatch runs.
	 */
	final void dispatch() {
		this.handler.onEvent(this.arg1, this.arg2, this.data);
	}
}
