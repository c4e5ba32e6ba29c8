package com.doodlemobile.basket.math;

import java.util.Arrays;

/**
 * Stack of 2D affine transforms, kept as a, b, c, d, tx, ty per level: a point (x, y) maps to
 * (a * x + c * y + tx, b * x + d * y + ty). Each operation applies before the current transform.
 */
public final class MatrixStack {
	/**
	 * Room for 16 levels at first; push doubles it as needed.
	 */
	private float[] stack = new float[6 * 16];
	private int top = 0;

	public MatrixStack() {
		reset();
	}

	public final void reset() {
		this.top = 0;
		this.stack[0] = 1.0F;
		this.stack[1] = 0.0F;
		this.stack[2] = 0.0F;
		this.stack[3] = 1.0F;
		this.stack[4] = 0.0F;
		this.stack[5] = 0.0F;
	}

	public final void push() {
		// top + 12 is the end of the level about to be pushed.
		if (this.top + 12 > this.stack.length)
			this.stack = Arrays.copyOf(this.stack, this.stack.length * 2);
		// The new level starts as a copy of the current one, so pop returns to it.
		System.arraycopy(this.stack, this.top, this.stack, this.top + 6, 6);
		this.top += 6;
	}

	public final void pop() {
		// Each pop must match a push; top is not checked.
		this.top -= 6;
	}

	public final void translate(float x, float y) {
		float[] m = this.stack;
		int i = this.top;
		// Translation passes through the current matrix: after scale 2, translate(3, 0) moves tx
		// by 6.
		m[i + 4] += m[i] * x + m[i + 2] * y;
		m[i + 5] += m[i + 1] * x + m[i + 3] * y;
	}

	public final void scale(float sx, float sy) {
		float[] m = this.stack;
		int i = this.top;
		m[i] *= sx;
		m[i + 1] *= sx;
		m[i + 2] *= sy;
		m[i + 3] *= sy;
	}

	/** Degrees, counter-clockwise. */
	public final void rotate(float degrees) {
		double radians = Math.toRadians(degrees);
		float cos = (float) Math.cos(radians);
		float sin = (float) Math.sin(radians);
		float[] m = this.stack;
		int i = this.top;
		float a = m[i], b = m[i + 1], c = m[i + 2], d = m[i + 3];
		m[i] = a * cos + c * sin;
		m[i + 1] = b * cos + d * sin;
		m[i + 2] = c * cos - a * sin;
		m[i + 3] = d * cos - b * sin;
	}

	/**
	 * Maps a view of this size onto the -0.5..0.5 range the surface spans.
	 */
	public final void fitToView(float width, float height) {
		// For example, in a view 480 wide, x 240 maps to 0.5.
		scale(1.0F / width, 1.0F / height);
	}

	/**
	 * The stack lives in Java; there is no native copy to hand to native renderers.
	 */
	public final long getNativePointer() {
		return 0L;
	}
}
