/*
 * Callbacks a RenderCommand invokes around drawing, each given the matrix stack.
 */
package com.doodlemobile.basket;

import com.doodlemobile.basket.math.MatrixStack;

public interface RenderHooks {
	public abstract void preDraw(MatrixStack matrixStack);

	public abstract void postDraw(MatrixStack matrixStack);
}
