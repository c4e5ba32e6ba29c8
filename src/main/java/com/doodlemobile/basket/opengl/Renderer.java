package com.doodlemobile.basket.opengl;

import javax.microedition.khronos.egl.EGLConfig;

/**
 * What GlThread calls on the GL thread: once per new context, on each size change, and per frame.
 */
public interface Renderer {
	public abstract void onSurfaceCreated(GLWrapper gl, EGLConfig config);

	/**
	 * Called again on every size change, so anything sized to the surface belongs here.
	 */
	public abstract void onSurfaceChanged(GLWrapper gl, int width, int height);

	public abstract void onDrawFrame(GLWrapper gl);
}
