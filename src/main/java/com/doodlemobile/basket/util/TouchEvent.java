package com.doodlemobile.basket.util;

import android.view.MotionEvent;

/**
 * A copy of a MotionEvent whose point is moved into each receiver's coordinates on its way down.
 */
public class TouchEvent {
	private int action;
	private long eventTime;
	private float x;
	private float y;

	public final void set(MotionEvent motionEvent) {
		this.action = motionEvent.getAction();
		this.eventTime = motionEvent.getEventTime();
		// surface pixels to the game's logical units, as the activity set ScaleInfo
		this.x = (motionEvent.getX() - ScaleInfo.offsetX) * ScaleInfo.scaleX;
		// For example, offsetX 40, scaleX 0.5 and a raw x of 240 give 100.
		this.y = (motionEvent.getY() - ScaleInfo.offsetY) * ScaleInfo.scaleY;
	}

	public final int getAction() {
		return this.action;
	}

	public final long getEventTime() {
		return this.eventTime;
	}

	public final float getX() {
		return this.x;
	}

	public final float getY() {
		return this.y;
	}

	public final void setXY(float newX, float newY) {
		this.x = newX;
		this.y = newY;
	}

	public final void setLocation(float newX, float newY) {
		// Same as setXY.
		setXY(newX, newY);
	}

	public final void translate(float dx, float dy) {
		this.x += dx;
		this.y += dy;
	}

	public final void offsetLocation(float dx, float dy) {
		translate(dx, dy);
	}

	/**
	 * Scales about the origin of the current coordinates.
	 */
	public final void scale(float sx, float sy) {
		this.x *= sx;
		this.y *= sy;
	}

	/**
	 * From the -0.5..0.5 range InputQueue gives the scene to a view of this size.
	 */
	public final void setViewSize(float width, float height) {
		scale(width, height);
	}
}
