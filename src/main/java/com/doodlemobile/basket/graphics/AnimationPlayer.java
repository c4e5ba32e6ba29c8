package com.doodlemobile.basket.graphics;

/**
 * The AnimationPlayer interface specifies functionality for playing
 * Animations.
 * <p>
 * An AnimationPlayer is responsible for stepping through a single 
 * Animation and updating the tile.
 */
public interface AnimationPlayer {
	
	/**
	 * Gets the tile to put.
	 * @return	The tile, or -1 for clear.
	 */
	int getTile();
	
    /**
     * Sets the animation sequence by its ID. If the ID is -1, the player does
     * not render anything.
     */
    void setAnimationId(int animationId);

    /**
     * Advances the current sequence by the given elapsed time.
     */
    void update(long delta);

    /**
     * The animation ID associated with the current Animation sequence.
     */
    int getAnimationId();
    
    /**
     * Sets the speed for animations.
     * 
     * @param speed playback speed, where 1000 is the normal speed.
     */
    void setSpeed(int speed);
    
}
