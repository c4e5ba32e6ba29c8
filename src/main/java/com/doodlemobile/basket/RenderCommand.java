/*
 * Pooled draw command that calls preDraw for type 1 or postDraw for type 2 on its target and
 * ignores other types; recycle clears the target and pushes itself onto CommandPool's free list.
 */
package com.doodlemobile.basket;

import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLWrapper;
import com.doodlemobile.basket.resource.DrawCommand;

final class RenderCommand implements DrawCommand {
	RenderHooks target;
	int type;
	RenderCommand next;

	@Override
	public final void draw(GLWrapper gl, MatrixStack matrixStack) {
		switch (this.type) {
		case 1:
			this.target.preDraw(matrixStack);
			break;
		case 2:
			this.target.postDraw(matrixStack);
			break;
		default:
			break;
		}
	}

	@Override
	public final void recycle() {
		this.target = null;
		this.next = CommandPool.pool;
		CommandPool.pool = this;
	}
}
