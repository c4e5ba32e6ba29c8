package com.doodlemobile.basket.physics;

import com.doodlemobile.basket.core.GameContext;
import com.doodlemobile.basket.game2d.LayerGroup;
import com.doodlemobile.basket.ui.AnimationView;
import com.doodlemobile.basket.ui.ImageView;
import com.doodlemobile.basket.ui.Panel;
import com.doodlemobile.basket.ui.TextView;

public class GameScreen extends LayerGroup {
	
	// layer handler
	private PhysicsLayerFactory processor;
	
	public float opacity; 
	
	public PhysicsActor selectedActor;
	
	public ScrollCamera camera2;

	public boolean paused = false;
	
	public GameScreen(GameContext context) {
		super(context);
	}
	
	@Override
	public void updateLayers() {
		if (processor != null)
			processor.updateLayers();
	}

	// Overridables	
	public void onCreate() {
	}
	
	public void onDestroy() {
	}
	
	public float getScale() {
		return 0;
	}
	
	public void onEnter() {
	}
	
	public void onLeave() {
	}
	
	public void onLoad() {
	}
	
	public void onUnload() {
	}
	
	public void onReset() {
	}

	public void onDrag(float dx, float dy, float x, float y) {		
	}

	public boolean isBlocking() {
		return false;
	}

	public boolean isReady() {
		return false;
	}

	public void onBegin() {
	}
	
	public void onEnd() {
	}

	public boolean isGameOver() {
		return false;
	}

	public boolean isWon() {
		return false;
	}

	public void onFinish() {
	}

	public void onTextClick(TextView view) {
	}

	public void onTextUpdate(TextView view) {
	}

	public void onPanelAnimate(Panel panel, AnimationView view) {
	}

	public void onPanelShow(Panel panel) {
	}

	public void onPanelImage(Panel panel, ImageView view, AnimationView origView) {
	}
	
	public void onKey(int keyCode) {
	}
	
	public void onKeyState(int keyCode, boolean pressed) {
		
	}
	
	@Override
	public void update(long dt) {
		// On size changed?
		if (sizeChanged && layers != null) {
			// Reinitialize layers
			for (int i = 0; i < layers.length; i++)
				layers[i].resize(viewWidth, viewHeight);

			sizeChanged = false;
		}
		
		if (!paused)
			super.update(dt);
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}
	
	/**
	 * Drops every layer reference; the group has no layers after this.
	 */
	public final void release() {
		layers = null;

		System.gc();
	}
}
