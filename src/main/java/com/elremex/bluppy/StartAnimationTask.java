/*
 * Runnable that advances the given GameScene by exactly one update call each time it runs.
 */
package com.elremex.bluppy;

final class StartAnimationTask implements Runnable {

	private GameScene scene;

	StartAnimationTask(final GameScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		scene.update();
	}
}
