/*
 * Hands out RenderCommand objects from a singly linked free list, allocating a new one when the
 * list is empty, and queues them as pre-draw (type 1) or post-draw (type 2) calls on a RenderHooks
 * target; RenderCommand.recycle pushes used ones back.
 */
package com.doodlemobile.basket;

public final class CommandPool {
	static RenderCommand pool = null;

	private static RenderCommand obtain() {
		if (pool == null)
			return new RenderCommand();
		RenderCommand command = pool;
		pool = pool.next;
		command.next = null;
		return command;
	}

	public static void queuePreDraw(RenderQueue renderQueue,
			RenderHooks renderHooks) {
		RenderCommand command = obtain();
		command.target = renderHooks;
		command.type = 1;
		renderQueue.addCommand(command);
	}

	public static void queuePostDraw(RenderQueue renderQueue,
			RenderHooks renderHooks) {
		RenderCommand command = obtain();
		command.target = renderHooks;
		command.type = 2;
		renderQueue.addCommand(command);
	}
}
