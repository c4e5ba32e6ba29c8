package com.doodlemobile.basket;

import com.doodlemobile.basket.opengl.GLWrapper;

/**
 * The GL of the current surface and the shared renderers, which GameActivity drops on destroy.
 */
public final class GameRenderer {
	public static GLWrapper gl;
	public static Object splashHandler;
	public static Object shapeHandler;
	public static Object textureRegionHandler;

	/**
	 * Texture uploads read gl from queued events, so it must be set before those run.
	 */
	public static void setGL(GLWrapper glWrapper) {
		gl = glWrapper;
	}
}
