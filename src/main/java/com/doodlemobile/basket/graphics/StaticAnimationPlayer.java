package com.doodlemobile.basket.graphics;

/**
 * A StaticAnimationPlayer shows the tile given as animation ID and does not
 * animate.
 * @see TileAnimation
 */
public final class StaticAnimationPlayer implements AnimationPlayer {

	/** The animation associated with this player. */
	private TileAnimation animation;
	/**
	 * Starts at 0 until setAnimationId is called.
	 */
	private int tile;

	/**
	 * Creates a new animation player using the specified <tt>Animation</tt>.
	 */
	protected StaticAnimationPlayer(TileAnimation animation) {
		this.animation = animation;
	}

	@Override
	public final int getTile() {
		return tile;
	}

	/**
	 * Uses the animation ID as the tile. If the ID is -1, the player does
	 * not render anything.
	 */
	@Override
	public final void setAnimationId(int animationId) {
		// The ID is taken as the tile without checking it against the sheet.
		tile = animationId;
	}

	/**
	 * Does nothing; the tile does not change over time.
	 */
	@Override
	public final void update(long delta) {}

	/**
	 * The animation ID associated with the current Animation sequence.
	 */
	@Override
	public final int getAnimationId() {
		// Returns whatever was set, so the ID and the tile are always equal.
		return tile;
	}

	/**
	 * Ignored; there is nothing to play.
	 * 
	 * @param speed playback speed, where 1000 is the normal speed.
	 */
	@Override
	public final void setSpeed(int speed) {}
	
}
