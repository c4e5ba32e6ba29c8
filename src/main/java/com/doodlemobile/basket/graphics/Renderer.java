package com.doodlemobile.basket.graphics;

import com.doodlemobile.basket.math.MatrixStack;

/**
 * Draws the content of a queued item (a DrawItem's renderer); data is the item being drawn.
 */
public interface Renderer {
	/**
	 * Called with the transform to draw with on ms.
	 */
	void render(MatrixStack ms, Object data);
}
