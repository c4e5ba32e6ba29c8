/*
 * A sprite that PhysicsLayer moves. It carries velocity, state and flag bits, and a collision box
 * that the layer tests against wall tiles. It also holds a window into its map record's ints,
 * which gives the box in which the camera activates it. Each update also passes the step to its
 * spawner's onActorStep.
 */
package com.doodlemobile.basket.physics;

import com.doodlemobile.basket.resource.ResourceManager;
import com.doodlemobile.basket.game2d.AnimatedSprite;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.graphics.Rect;
import com.doodlemobile.basket.RenderQueue;

public final class PhysicsActor extends AnimatedSprite {

	// FIELDS
	protected ActorSpawner owner;
	
	// properties
	public int state = 0;
	public int flags;
	public int layerIndex;
	
	// velocity
	public float velocityX = 0;
	public float velocityY = 0;
	public int neighborBits = 0;

	// states
	private int stepCounter = 0;
	private long elapsedTime = 0;
	private int idleFrames = 0;
	
	// user data tag
	public Object tag;
	
	// links
	private PhysicsActor linkedActor = null;
	
	// move event
	public boolean moved = false;
	
	// bounds chunk
	int[] boundsTable;
	/**
	 * Start of the activation box's four ints (minX, maxX, minY, maxY) in boundsTable. boundsTable
	 * is the whole record array that every actor of the map shares.
	 */
	int boundsOffset;
	private boolean sleeping = false;
	public boolean active = false;
	
	private int pendingState = 0;
	private Rect lastRect = null;

	public boolean visible = false;
	
	/**
	 * Collision box relative to the actor's position, used by the tile checks. It is separate from
	 * the activation box in boundsTable.
	 */
	int minX;
	int minY;
	int maxX;
	int maxY;

	
	public PhysicsActor(ResourceManager context,
			Animation animation) {
		super(context, animation);
	}
	
	// METHODS
	@Override
	public final void setPosition(float x, float y) {
		super.setPosition(x, y);
		
		// clear move flag
		moved = false;
	}
	
	/**
	 * Swaps reversed ends so that minX <= maxX and minY <= maxY. For example, setBounds(5, -3, 0,
	 * 8) stores minX -3 and maxX 5.
	 */
	public final void setBounds(int minX, int maxX, int minY, int maxY) {
		if (minX > maxX) {
			int t = minX;
			minX = maxX;
			maxX = t;
		}
		
		if (minY > maxY) {
			int t = minY;
			minY = maxY;
			maxY = t;
		}
		
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
	}

	
	@Override
	public final void update(long dt) {
		super.update(dt);
		elapsedTime += dt;
		
		if (owner != null)
			owner.onActorStep(this, dt);
	}
	
	@Override
	public final void draw(RenderQueue queue) {
		super.draw(queue);


	}

	@Override
	public final void draw(RenderQueue queue, int x, int y) {
		// With flag 0x10 set, the actor is drawn without the camera offset and without the
		// visibility test.
		if ((flags & 0x10) != 0) {
			super.draw(queue);
		} else if (super.isVisibleAt(x, y)) {
			super.draw(queue, x, y);
		}
	}
	
	@Override
	public final boolean isVisibleAt(int cameraX, int cameraY) {
		return super.isVisibleAt(cameraX, cameraY);
	}


	/**
	 * Measures the point relative to the actor's position, then checks it against the inclusive
	 * box. For example, an actor at x 100 with box -50..50 contains world x 50 through 150.
	 */
	public final boolean containsPoint(int worldX, int worldY) {
		if (boundsTable == null)
			return false;
		
		int minX = boundsTable[boundsOffset + 0];
		int maxX = boundsTable[boundsOffset + 1];
		int minY = boundsTable[boundsOffset + 2];
		int maxY = boundsTable[boundsOffset + 3];
		
		int px = worldX - x;
		int py = worldY - y;
		
		return px >= minX && px <= maxX && py >= minY && py <= maxY;
	}
	
	@Override
	public final void reset() {
		// With boundsTable cleared, containsPoint returns false, so the camera check can no longer
		// activate the actor.
		active = false;
		
		boundsTable = null;
	}

	public final int getMinX() {
		return minX;
	}
	
	public final int getMaxX() {
		return maxX;
	}
	
	public final int getMinY() {
		return minY;
	}
}
