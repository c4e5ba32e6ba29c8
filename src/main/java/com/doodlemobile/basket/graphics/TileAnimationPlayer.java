package com.doodlemobile.basket.graphics;

/**
 * A TileAnimationPlayer is responsible for stepping through a single 
 * Animation and updating the tile.
 * @see DTileAnimation
 */
public final class TileAnimationPlayer implements AnimationPlayer {

	/** The animation associated with this player.
	 */
	private DTileAnimation animation;
	private int animationIndex;
	private int frameIndex;
	private int tile;
	private long elapsed; 
	private int speed;

	/**
	 * Creates a new animation player using the specified <tt>Animation</tt>.
	 */
	protected TileAnimationPlayer(DTileAnimation animation) {
		this.animation = animation;
		// Nothing plays, and getTile returns -1, until setAnimationId finds a sequence.
		this.animationIndex = -1;
		this.elapsed = 0;
		this.speed = 1000;
		tile = -1;
	}

	/**
	 * Apply a animation by index.
	 * @param	animationIndex	the animation index, or -1
	 * 							to draw nothing.
	 */
	private void applyAnimation(int animationIndex) {
		this.animationIndex = animationIndex;
		frameIndex = 0;
		elapsed = 0;
		if (this.animationIndex >= 0 && 
				animation.frames[this.animationIndex].length > frameIndex) {
			// The frame value is used directly as the tile number.
			tile = animation.frames[this.animationIndex][frameIndex];
		} else {
			tile = -1;
		}
	}

	@Override
	public final int getTile() {
		return tile;
	}

	/**
	 * Sets the animation sequence by its ID. If the ID is -1, the player does
	 * not render anything.
	 */
	@Override
	public final void setAnimationId(int animationId) {
		// An unknown ID is treated like -1.
		if (animationId != -1) {
			for (int i = 0; i < this.animation.animationIds.length; i++) {
				if (animationId == this.animation.animationIds[i]) {
					applyAnimation(i);
					return;
				} 
			}
		}
		applyAnimation(-1);
	}

	/**
	 * Advances the current sequence by the given elapsed time.
	 */
	@Override
	public final void update(long delta) {
		if (animationIndex >= 0 && 
				animation.frameDurations[animationIndex].length > frameIndex) {
			if (animation.frameDurations[animationIndex][frameIndex] > 0) {
				// Time is scaled by speed/1000. For example, at speed 2000 a delta of 16 adds 32.
				// Fractions below 1 are dropped.
				elapsed += speed * delta / 1000;
				// The duration test is repeated because the next sequence may start with a
				// zero-length frame, which would never use up elapsed time.
				while (elapsed >= animation.frameDurations[animationIndex][frameIndex] && 
						animation.frameDurations[animationIndex][frameIndex] > 0) {
					elapsed -= animation.frameDurations[animationIndex][frameIndex];
					frameIndex++;
					if (frameIndex >= animation.frames[animationIndex].length) {
						applyAnimation(animation.nextAnimations[animationIndex]);
						// Stop when no sequence follows or the next one is empty, since the loop
						// test would then index past its frames.
						if (animationIndex == -1 || 
								animation.frames[animationIndex].length == 0) {
							break;
						}
					}
					// When set, advance at most one frame per update.
					if (DTileAnimation.singleFrameStep) {
						break;
					}
				}
			}
		}
		
		if (animationIndex >= 0 && 
				animation.frames[animationIndex].length > frameIndex) {
			tile = animation.frames[animationIndex][frameIndex];
		} else {
			tile = -1;
		}
		
		// A tile past the last one (columns * rows - 1) draws nothing.
		if (tile >= animation.tileColumns * animation.tileRows) {
			tile = -1;
		}
	}

	/**
	 * The animation ID associated with the current Animation sequence.
	 */
	@Override
	public final int getAnimationId() {
		if (animationIndex == -1) {
			return -1;
		}
		return animation.animationIds[animationIndex];
	}

	/**
	 * Sets the speed for animations.
	 * 
	 * @param speed playback speed, where 1000 is the normal speed.
	 */
	@Override
	public final void setSpeed(int speed) {
		this.speed = speed;
	}

}
