package com.doodlemobile.basket.resource;

import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLWrapper;

/**
 * One entry of a RenderQueue frame: drawn on the GL thread, recycled when the update thread
 * clears the frame.
 */
public interface DrawCommand {
	public abstract void draw(GLWrapper gl, MatrixStack matrixStack);

	/**
	 * Runs on the update thread when it clears the frame, not on the GL thread.
	 */
	public abstract void recycle();
}
