package com.doodlemobile.basket.graphics;

/**
 * An AnimationPlayer that steps through the sequences of a DGTileAnimation.
 * @see DGTileAnimation
 */
public final class DGTileAnimationPlayer implements AnimationPlayer {

	/** The animation associated with this player.
	 */
	private DGTileAnimation animation;
	/**
	 * Index into the animation's per-sequence arrays, or -1 while nothing plays.
	 */
	private int animationIndex;
	private int frameIndex;
	private int tileOffset;
	private int tile;
	private long elapsed; 
	private int speed;

	/**
	 * Creates a new animation player using the specified <tt>Animation</tt>.
	 */
	protected DGTileAnimationPlayer(DGTileAnimation animation) {

		this.animation = animation;
		this.animationIndex = -1;
		this.tileOffset = 0;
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
			// tileOffset is only ever 0 in this class, so this is frame * frameTileStep. For
			// example, frame 3 with a step of 2 gives tile 6.
			tile = animation.frames[this.animationIndex][frameIndex] * 
				animation.frameTileStep + tileOffset * animation.offsetTileStep;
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
				// Time is scaled by speed/1000, multiplying first. For example, speed 500 and
				// delta 16 add 8. A fraction below 1 is dropped.
				elapsed += speed * delta / 1000;
				// The duration test is repeated because a new sequence may start with a
				// zero-length frame, which would otherwise loop forever.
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
					if (DGTileAnimation.singleFrameStep) {
						break;
					}
				}
			}
		}
		
		if (animationIndex >= 0 && 
				animation.frames[animationIndex].length > frameIndex) {
			tile = animation.frames[animationIndex][frameIndex] * 
				animation.frameTileStep + tileOffset * animation.offsetTileStep;
		} else {
			tile = -1;
		}
		// A tile beyond the sheet, such as 16 on a 4 by 4 sheet, draws nothing.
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
	 * Sets the playback speed for animations.
	 * 
	 * @param speed playback speed, where 1000 is the normal speed.
	 */
	@Override
	public final void setSpeed(int speed) {

		this.speed = speed;
	}
}
