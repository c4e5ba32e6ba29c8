package com.doodlemobile.basket.util;

/**
 * How the game's logical screen maps onto the surface, as the activity last set it.
 */
public final class ScaleInfo {
	public static float offsetX;
	public static float offsetY;
	/**
	 * With scale 1 and offset 0, touch points pass through unchanged until the activity sets them.
	 */
	public static float scaleX = 1.0F;
	public static float scaleY = 1.0F;
}
