/*
 * Adapts one UIView to the engine's LoadingScreen: setSize, update and render pass straight to the
 * view, while prepare and onSceneChanged do nothing.
 */
package com.elremex.bluppy;

import com.doodlemobile.basket.RenderQueue;
import com.doodlemobile.basket.opengl.GLWrapper;
import com.doodlemobile.basket.resource.LoadingScreen;
import com.doodlemobile.basket.ui.UIView;

/**
 * The loading screen: the ui_loading view, shown while resources load.
 */
final class LoadingButton implements LoadingScreen {

	final UIView view;

	LoadingButton(UIView view) {
		this.view = view;
	}

	/**
	 * No GL setup is done here; all drawing goes through render's queue.
	 */
	@Override
	public void prepare(GLWrapper gl) {
	}

	@Override
	public void setSize(int width, int height) {
		view.setSize(width, height);
	}

	@Override
	public void onSceneChanged() {
	}

	@Override
	public void update(long elapsed) {
		view.update(elapsed);
	}

	@Override
	public void render(RenderQueue renderQueue) {
		view.render(renderQueue);
	}
}
