/*
 * A camera that either stays where it is set (Dead) or eases toward a followed actor (Follow). It
 * keeps the result inside optional limits. update works out the target position, clamps it, and
 * then either snaps to it when within 3 units or scrolls toward it, before calling sync.
 */
package com.doodlemobile.basket.physics;

import com.doodlemobile.basket.resource.ResourceManager;
import com.doodlemobile.basket.game2d.Camera;

public final class ScrollCamera extends Camera {

	private final static int Dead = 0;
	private final static int Follow = 1;
	
	private GameScreen screen;
	private PhysicsActor target;
	private int mode;
	
	private int minX = Integer.MIN_VALUE;
	private int maxX = Integer.MAX_VALUE;
	private int minY = Integer.MIN_VALUE;
	private int maxY = Integer.MAX_VALUE;
	/**
	 * Divides the view height to place the followed actor below the top of the view. With 2.3 and
	 * an 800-high view, the camera sits about 348 units above the actor.
	 */
	private float smoothing = 2.3f;

	
	public ScrollCamera(ResourceManager context, GameScreen screen) {
		super(context);
		this.screen = screen;
	}
	
	@Override
	public final void update() {
		int targetX, targetY;
		
		switch (mode) {
			case Dead:
				return;
				
			case Follow:
				targetX = target.getX();
				targetY = (int)(target.getY() - screen.getViewHeight() / smoothing);
				break;
				
			default:
				targetX = 0;
				targetY = 0;
				break;
		}
		
		if (targetX < minX)
			targetX = minX;
		
		if (targetX >= maxX)
			targetX = maxX;
		
		if (targetY < minY)
			targetY = minY;
		
		if (targetY >= maxY)
			targetY = maxY;
		
		if (Math.abs(tileX - targetX) < 3) {
			tileX = targetX;
			scrollX = 0;
		} else {
			// Horizontal scrolling covers one fifth of the remaining gap per update. For example,
			// a gap of 100 moves 20, then 16.
			scroll(0.20f * (targetX - tileX - scrollX), 0);
		}
		
		if (Math.abs(tileY - targetY) < 3) {
			tileY = targetY;
			scrollY = 0;
		} else {
			// Vertical scrolling closes the whole remaining gap in one step.
			scroll(0, targetY - tileY - scrollY);
		}
		
		sync();
	}
	
	/**
	 * Only changes the divisor used for the vertical follow offset.
	 */
	public final void setZoom(float factor) {
		smoothing = factor;
	}

	@Override
	public final void setPosition(int x, int y) {
		// Placing the camera directly stops any following.
		mode = Dead;
		
		super.setPosition(x, y);
	}
	
	public final void follow(PhysicsActor target) {
		if (target != null) {
			mode = Follow;
			this.target = target;
			
			int tileX = this.target.getX();
			int tileY = (int)(this.target.getY() - screen.getViewHeight() / smoothing);
			
			if (tileX < minX)
				tileX = minX;
			
			if (tileX >= maxX)
				tileX = maxX;
			
			if (tileY < minY)
				tileY = minY;
			
			if (tileY >= maxY)
				tileY = maxY;
			
			// Calls the base setPosition, because this class's override would set mode back to
			// Dead.
			super.setPosition(tileX, tileY);
		} else {
			mode = Dead;
		}
	}
	
	/**
	 * Setting X limits also resets the Y limits to unbounded.
	 */
	public final void setLimits(int minX, int maxX) {
		this.minX = minX;
		this.maxX = maxX;
		
		this.minY = Integer.MIN_VALUE;
		this.maxY = Integer.MAX_VALUE;
	}

	/**
	 * Resumes following whatever target follow last set.
	 */
	public final void enableFollow() {
		mode = Follow;
	}
	
	public final void clampToLimits() {
		if (tileX < minX) {
			tileX = minX;
			scrollX = 0;
		}
		
		if (tileX >= maxX) {
			tileX = maxX;
			scrollX = 0;
		}
		
		if (tileY < minY) {
			tileY = minY;
			scrollY = 0;
		}
		
		if (tileY >= maxY) {
			tileY = maxY;
			scrollY = 0;
		}
	}
}
