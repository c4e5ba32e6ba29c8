package com.elremex.bluppy;

/**
 * A scene that StartAnimationTask advances by one update when it is posted.
 */
interface GameScene {
	/**
	 * Called once each time StartAnimationTask is posted.
	 */
	void update();
}
