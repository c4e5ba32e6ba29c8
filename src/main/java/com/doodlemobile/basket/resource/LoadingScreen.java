package com.doodlemobile.basket.resource;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.opengl.GLWrapper;

/**
 * What GameActivity shows instead of the scene while DisposableRegistry loads resources.
 */
public interface LoadingScreen {
	public abstract void prepare(GLWrapper gl);

	public abstract void setSize(int width, int height);

	public abstract void onSceneChanged();

	public abstract void update(long elapsed);

	/**
	 * Adds its draw commands to the queue in place of the scene's while resources load.
	 */
	public abstract void render(RenderQueue renderQueue);
}
