package com.doodlemobile.basket;

/**
 * Free list of RenderCommand objects, linked through next, so hooks are queued each frame without
 * new allocation. It is not synchronized.
 */
public final class CommandPool {
	static RenderCommand pool = null;

	/**
	 * Reuses the pool head when one is present and unlinks it first.
	 */
	private static RenderCommand obtain() {
		if (pool == null)
			return new RenderCommand();
		RenderCommand localRenderCommand = pool;
		pool = pool.next;
		localRenderCommand.next = null;
		return localRenderCommand;
	}

	public static void queuePreDraw(RenderQueue renderQueue,
			RenderHooks renderHooks) {
		RenderCommand localRenderCommand = obtain();
		localRenderCommand.target = renderHooks;
		localRenderCommand.type = 1;
		renderQueue.addCommand(localRenderCommand);
	}

	public static void queuePostDraw(RenderQueue renderQueue,
			RenderHooks renderHooks) {
		RenderCommand localRenderCommand = obtain();
		localRenderCommand.target = renderHooks;
		localRenderCommand.type = 2;
		renderQueue.addCommand(localRenderCommand);
	}
}
