/*
 * Buffers touch and key events in concurrent queues for runFrame to poll, then routes them: keys
 * to the registered GameListener, touches first to the UI screen and, if it does not consume them,
 * to the scene in centered coordinates. The scene, UI screen and surface size come from setters
 * and the ResourceManager.
 */
package com.doodlemobile.basket;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.doodlemobile.basket.resource.ResourceManager;
import com.doodlemobile.basket.ui.UIView;
import com.doodlemobile.basket.util.TouchEvent;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class InputQueue {
	private Scene scene;
	private UIView uiScreen;
	private GameListener inputHandler;
	private ResourceManager viewport;
	ConcurrentLinkedQueue touchEvents = new ConcurrentLinkedQueue();
	ConcurrentLinkedQueue keyEvents = new ConcurrentLinkedQueue();

	public InputQueue(ResourceManager resourceManager) {
		this.viewport = resourceManager;
	}

	public final void dispatchKey(KeyEvent keyEvent) {
		if (this.inputHandler != null)
			this.inputHandler.onKeyEvent(keyEvent);
	}

	public final void dispatchTouch(TouchEvent touchEvent) {
		if (((this.uiScreen != null) && (this.uiScreen
				.dispatchTouch(touchEvent)))
				|| (this.scene == null))
			return;
		// map screen coordinates to the range -0.5..0.5 before handing to the scene
		touchEvent.scale(1.0F / this.viewport.getWidth(), 1.0F / this.viewport
				.getHeight());
		// Example on a 480-wide surface: x 360 scales to 0.75 and shifts to 0.25.
		touchEvent.translate(-0.5F, -0.5F);
		this.scene.onTouch(touchEvent);
	}

	public final void queueKey(KeyEvent keyEvent) {
		this.keyEvents.add(keyEvent);
	}

	public final void queueTouch(MotionEvent motionEvent) {
		TouchEvent touchEvent = new TouchEvent();
		touchEvent.set(motionEvent);
		this.touchEvents.add(touchEvent);
	}

	public final void register(GameListener handler) {
		this.inputHandler = handler;
	}

	public final void setScene(Scene newScene) {
		this.scene = newScene;
	}

	public final void setUiScreen(UIView view) {
		this.uiScreen = view;
	}
}
