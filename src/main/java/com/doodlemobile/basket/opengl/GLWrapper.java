package com.doodlemobile.basket.opengl;

/**
 * The GL calls the engine and the game make, with the basket library's own (bgl) calls.
 */
public interface GLWrapper {
	/**
	 * GLES10 and GLES20 implement these by passing straight through to Android's matching class.
	 */
	public abstract void glBlendFunc(int sfactor, int dfactor);

	public abstract void glEnable(int cap);

	public abstract void glDisable(int cap);

	public abstract void glClearColor(float red, float green, float blue, float alpha);

	public abstract void glClear(int mask);

	public abstract void glViewport(int x, int y, int width, int height);

	public abstract void glScissor(int x, int y, int width, int height);

	public abstract void glTexParameterf(int target, int pname, float param);

	/** Loads the library's built-in resources into the current context. */
	public abstract void bglLoadBuildingInResources();
}
