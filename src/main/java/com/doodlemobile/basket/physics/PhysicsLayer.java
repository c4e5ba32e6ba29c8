package com.doodlemobile.basket.physics;

import android.util.AttributeSet;

import com.doodlemobile.basket.resource.ResourceManager;
import com.doodlemobile.basket.game2d.Camera;
import com.doodlemobile.basket.game2d.DynamicLayer;
import com.doodlemobile.basket.game2d.Sprite;
import com.doodlemobile.basket.game2d.TileLayer;

import java.util.ArrayList;

public final class PhysicsLayer extends DynamicLayer {
	
	private ArrayList movingActors = new ArrayList();
	private ArrayList idleActors = new ArrayList();
	public Sprite activeActor;
	private Sprite movingActor;
	private Sprite pivotActor;
	public TileLayer tileLayer;
	private int sortStart = 0;
	private int sortEnd = 0;
	private int actorCount = 0;
	int tilesId;

	
	public PhysicsLayer(ResourceManager context, AttributeSet attrs) {
		super(context, attrs);
		
		tilesId = attrs.getAttributeResourceValue(null, "tiles", -1);
	}
	
	private void moveActors(long dt) {
		if (tileLayer == null)
			return;
			
		// dt is taken as milliseconds, so velocity is in units per second; for example, dt = 16
		// gives factor 0.016.
		float factor = 0.001f * dt;
		
		int movingCount = movingActors.size();
		
		// Move all actors
		for (int i = 0; i < movingCount; i++) {
			
			// Get actor
			PhysicsActor actor = (PhysicsActor)movingActors.get(i);
			
			// Compute move
			float dx = factor * actor.velocityX;
			float dy = factor * actor.velocityY;
			
			// Must move flag set?
			if ((actor.state & 0x10) != 0)
				continue;
			
			// Not scrolling?
			int cameraX = 0;
			int cameraY = 0;
			
			// For actors with flag 0x10 the position is moved into camera tile space here and
			// moved back after the step.
			if ((actor.flags & 0x10) != 0) {
				cameraX = camera.getTileX();
				cameraY = camera.getTileY();
			}
			
			// Compute new position
			int tileX = actor.getX() + cameraX;
			int tileY = actor.getY() + cameraY;
			float offsetX = actor.getFractionX();
			float offsetY = actor.getFractionY();
			
			offsetX += dx;
			offsetY += dy;

			// The whole part of the accumulated fraction moves the integer position and only the
			// remainder is kept; for example, 0.7 + 0.5 gives a 1-unit step with 0.2 left over.
			int overflowX = (int)offsetX;
			int overflowY = (int)offsetY;
			
			offsetX -= overflowX;
			offsetY -= overflowY;
			
			tileX += overflowX;
			tileY += overflowY;

			// With both the 0x20 and 0x40 state bits set the actor passes through walls; otherwise
			// it keeps its place on an axis whose move would end in a wall tile.
			boolean pass = (actor.state & 0x60) == 0x60;
			if (pass || !hitsWallX(actor, tileX, actor.getY() + cameraY, dx < 0 ? -1 : 1))
				actor.setX(tileX - cameraX, offsetX);
			if (pass || !hitsWallY(actor, actor.getX() + cameraX, tileY, dy < 0 ? -1 : 1))
				actor.setY(tileY - cameraY, offsetY);
		}
		
		// Adjust neighbor bit flags
		for (int i = 0; i < movingCount; i++) {
			// Get actor
			PhysicsActor actor = (PhysicsActor)movingActors.get(i);
			
			// Collides?
			int neighborBits = 0;
			
			// Wall probing is done only when neither 0x20 nor 0x40 is set; otherwise the bits are
			// cleared to 0.
			if ((actor.state & 0x60) == 0) {
				
				// Create neighbor bits
				if (hitsWallX(actor, actor.getX(), actor.getY(), +1))
					neighborBits |= 8; // right
				
				if (hitsWallX(actor, actor.getX(), actor.getY(), -1))
					neighborBits |= 4; // left
				
				if (hitsWallY(actor, actor.getX(), actor.getY(), +1))
					neighborBits |= 1; // above
				
				if (hitsWallY(actor, actor.getX(), actor.getY(), -1))
					neighborBits |= 2; // below
			}
			
			// Update neighbor bits
			actor.neighborBits = neighborBits;
		}
	}
	
	private static boolean isEmptyTile(int tileId) {
		switch (tileId) {
			case 0:
				return true;
				
			default:
				return false;
		}
	}
	
	/**
	 * State bits 4 (left) and 8 (right) force a hit, and bit 0x20 turns off the tile test. The
	 * probed rows are shrunk by one unit at each end, so touching a corner does not count.
	 */
	private boolean hitsWallX(PhysicsActor actor, int tileX, int tileY, int direction) {
		// Already blocked?
		int blockedFlag = (direction == -1)
			? 4
			: 8;
		
		if ((actor.state & blockedFlag) != 0)
			return true;
		
		// Must not collide?
		if ((actor.state & 0x20) != 0)
			return false;
		
		// Compute collision bounds
		int x = tileX + ((direction == -1) ? actor.minX : actor.maxX);
		int minY = tileY + actor.minY + 1;
		int maxY = tileY + actor.maxY - 1;
		
		// Hits tile?
		// cycle tiles
		if (tileLayer != null) {
			int tileWidth = tileLayer.getTileWidth();
			int tileHeight = tileLayer.getTileHeight();
			
			int tx = x / tileWidth;
			int minTy = minY / tileHeight;
			int maxTy = maxY / tileHeight;
			
			for (int ty = minTy; ty <= maxTy; ty++) {
				int tile = tileLayer.getTile(tx, ty);
				
				// Any tile but the empty tile 0 counts as a hit.
				if (!isEmptyTile(tile)) {
					return true;
				}
			}
		}
		
		return false;
	}

	
	/**
	 * Same rules as hitsWallX, using state bits 2 (below) and 1 (above) and a column span shrunk
	 * by one unit.
	 */
	private boolean hitsWallY(PhysicsActor actor, int tileX, int tileY, int direction) {
		// Already blocked?
		int blockedFlag = (direction == -1)
			? 2
			: 1;
		
		if ((actor.state & blockedFlag) != 0)
			return true;
		
		// Must not collide?
		if ((actor.state & 0x20) != 0)
			return false;
		
		// Compute collision bounds
		int y = tileY + ((direction == -1) ? actor.minY : actor.maxY);
		int minX = tileX + actor.minX + 1;
		int maxX = tileX + actor.maxX - 1;
		
		// Hits tile?
		// cycle tiles
		if (tileLayer != null) {
			int tileWidth = tileLayer.getTileWidth();
			int tileHeight = tileLayer.getTileHeight();
			
			int minTx = minX / tileWidth;
			int maxTx = maxX / tileWidth;
			int ty = y / tileHeight;
			
			for (int tx = minTx; tx <= maxTx; tx++) {
				int tile = tileLayer.getTile(tx, ty);
				
				if (!isEmptyTile(tile)) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Moves movingActor one swap at a time until it sits just before pivotActor. Both indices are
	 * looked up again after each swap.
	 */
	private void bubbleActor() {
		// Get target indexes
		int rightIndex = this.sprites.indexOf(pivotActor);
		int leftIndex = this.sprites.indexOf(movingActor);
		
		// Any change at all?
		if (leftIndex == rightIndex - 1)
			return;
		
		// Push actor right?
		while (leftIndex > rightIndex) {
			
			Sprite adjacent = (Sprite)this.sprites.get(leftIndex - 1);
			
			this.sprites.set(leftIndex, adjacent);
			this.sprites.set(leftIndex - 1, movingActor);
			
			rightIndex = this.sprites.indexOf(pivotActor);
			leftIndex = this.sprites.indexOf(movingActor);
		}
		
		// Push actor left?
		while (leftIndex < rightIndex - 1) {
			
			Sprite adjacent = (Sprite)this.sprites.get(leftIndex + 1);
			
			this.sprites.set(leftIndex, adjacent);
			this.sprites.set(leftIndex + 1, movingActor);
			
			rightIndex = this.sprites.indexOf(pivotActor);
			leftIndex = this.sprites.indexOf(movingActor);
		}
	}
	

	/**
	 * Puts activeActor directly before pivotActor. The removal has to come first so the pivot
	 * index is correct.
	 */
	private void reinsertActor() {
		sprites.remove(activeActor);
		
		int rightIndex = sprites.indexOf(pivotActor);
		
		 sprites.add(rightIndex, activeActor);
	}
	  
	
	@Override
	protected final void updateWithCamera(long dt, Camera camera) {
		// Collect valid actors and activate idles
		for (int i = 0; i < idleActors.size(); i++) {
			
			PhysicsActor actor = (PhysicsActor)idleActors.get(i);
			
			if (actor.containsPoint(camera.getTileX(), camera.getTileY())) {
				if (actor.getLayer() != this)
					throw new RuntimeException("Actor is not on this layer!");
				
				if (!actor.active && (actor.flags & 4) != 0)
					movingActors.add(actor);
				
				actor.active = true;
			}
		}
		
		// Move and check actors
		moveActors(dt);
		
		// Update camera
		super.updateWithCamera(dt, camera);
	}
	
	
	/**
	 * The first actor on this layer that the spawner made (a map record's), or null.
	 */
	public final PhysicsActor findActor(ActorSpawner owner) {
		for (Object sprite : sprites)
			if (((PhysicsActor) sprite).owner == owner)
				return (PhysicsActor) sprite;
		return null;
	}

	/**
	 * Active actors are added to the moving list; inactive ones without flag 4 are added to the
	 * idle list. Inactive ones with flag 4 go into neither until they are activated.
	 */
	public final void addActor(PhysicsActor actor) {
		// Add actor
		addSprite(actor);
		
		// Active?
		if (actor.active)
			movingActors.add(actor);
		else if ((actor.flags & 4) == 0)
			idleActors.add(actor);
		
		// Add to the counter
		actorCount++;
	}
	
	

	/**
	 * Sets the physics actor that should be moved together
	 * 
	 * @param movingActor
	 * 			Moving actor itself
	 * @param pivotActor
	 * 			Pivot actor used for sorting
	 */
	public final void setSortPair(PhysicsActor movingActor, PhysicsActor pivotActor) {
		this.movingActor = movingActor;
		this.pivotActor = pivotActor;
	}
	
	/**
	 * Both lists are compacted in place, keeping order. Actors that become active move from idle
	 * to moving, and inactive live ones without flag 4 move back to idle. Dead ones are dropped
	 * from both lists.
	 */
	@Override
	public final void removeDeadSprites() {
		
		int activeCounter = 0;

		for (int i = 0; i < idleActors.size(); i++) {
			PhysicsActor sprite = (PhysicsActor)idleActors.get(i);
			
			// Keep sprite?
			if (!sprite.active && !sprite.isDead()) {
				if (activeCounter != i)
					idleActors.set(activeCounter, sprite);
				
				activeCounter++;
			} else {
				idleActors.set(i, null);
				
				// Move to the active actors list?
				if (!sprite.isDead()) {
					movingActors.add(sprite);
				}
			}
		}
		
		if (activeCounter < idleActors.size()) {
			for (int i = idleActors.size() - 1; i >= activeCounter; i--) {
				idleActors.remove(i);
			}
		}

		activeCounter = 0;
		
		for (int i = 0; i < movingActors.size(); i++) {

			PhysicsActor sprite = (PhysicsActor)movingActors.get(i);
			
			if (!sprite.active || sprite.isDead()) {
				
				sprite.active = false; // possible that actor is not still active
				
				movingActors.set(i, null);
				
				if ((sprite.flags & 4) == 0 && !sprite.isDead()) {
					idleActors.add(sprite);
				}
				
			} else {
				
				if (activeCounter != i)
					movingActors.set(activeCounter, sprite);
				
				activeCounter++;
			}
		}
		
		if (activeCounter < movingActors.size()) {
			for (int i = movingActors.size() - 1; i >= activeCounter; i--) {
				movingActors.remove(i);
			}
		}
		
		
		super.removeDeadSprites();
	}
	
	public final void removeActor(PhysicsActor actor) {
		// Remove direct index
		if (sprites.indexOf(actor) != sortEnd - 1)
			sprites.remove(actor);
		
		// Sort actors
		// Do one step during all sort segments
		for (int i = sortStart; i < sortEnd - 1; i++) {
			
			// Bubble sort backwards
			boolean changed = false;
			
			for (int j = sortEnd - 2; j > i; j--) {
				Sprite current = (Sprite)sprites.get(j);
				Sprite adjacent = (Sprite)sprites.get(j - 1);
				
				if (current.getY() < adjacent.getY()) {
					changed = true;
					
					sprites.set(j, adjacent);
					sprites.set(j - 1, current);
				}
			}
			
			// Already sorted?
			if (!changed)
				break;
		}
		
		// Insert at its actual index
		if (sprites.indexOf(actor) != sortEnd - 1) {
			sprites.add(sortEnd - 1, actor);
		}
		
		// Activate actor?
		if (activeActor.isVisible()) {
			// To the right
			reinsertActor();
		} else {	
			// Bubble actor
			bubbleActor();
		}
	}
	
	public final void sortActors() {
		// Sort actors
		// Do one step during all sort segments
		for (int i = sortStart; i < sortEnd; i++) {
			
			// Bubble sort backwards
			boolean changed = false;
			
			for (int j = sortEnd - 1; j > i; j--) {
				Sprite current = (Sprite)sprites.get(j);
				Sprite adjacent = (Sprite)sprites.get(j - 1);
				
				if (current.getY() < adjacent.getY()) {
					changed = true;
					
					sprites.set(j, adjacent);
					sprites.set(j - 1, current);
				}
			}
			
			// Already sorted?
			if (!changed)
				break;
		}
		
		// Activate actor?
		if (activeActor.isVisible()) {
			// To the right
			reinsertActor();
		} else {
			
			
			// Bubble actor
			bubbleActor();
		}
	}
	
	/**
	 * The sort range is set from actorCount at the time of the call, so beginSort and endSort mark
	 * the actors added between them.
	 */
	public final void beginSort() {
		sortStart = actorCount;
	}
	
	public final void endSort() {
		sortEnd = actorCount;
	}
}
