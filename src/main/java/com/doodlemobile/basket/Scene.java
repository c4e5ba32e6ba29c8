/*
 * Base scene with empty hooks: setScreens activates it, runFrame updates it with elapsed ms capped
 * at 160 and renders it, and InputQueue passes it centered touches.
 */
package com.doodlemobile.basket;

import com.doodlemobile.basket.resource.ResourceManager;
import com.doodlemobile.basket.util.TouchEvent;

public class Scene {
	protected ResourceManager runtime;

	public Scene(ResourceManager resourceManager) {
		this.runtime = resourceManager;
	}

	public void activate() {
	}

	public void onRender(RenderQueue renderQueue) {
	}

	public void onResize(int width, int height) {
	}

	public boolean onTouch(TouchEvent touchEvent) {
		return false;
	}

	public void onUpdate(long elapsed) {
	}
}
