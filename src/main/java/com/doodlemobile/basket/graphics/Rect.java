package com.doodlemobile.basket.graphics;

/**
 * An integer rectangle.
 */
public final class Rect {
	/**
	 * These are edges, not a size: width is right - left.
	 */
	public int left, top, right, bottom;
}
