package com.doodlemobile.basket.graphics;

/**
 * A tile sheet without sequences: the animation id is the tile shown.
 */
public class TileAnimation extends Animation {

	@Override
	public AnimationPlayer createPlayer() {
		// The static player shows the animation id as the tile.
		return new StaticAnimationPlayer(this);
	}
}
