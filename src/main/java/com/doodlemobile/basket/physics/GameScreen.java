package com.doodlemobile.basket.physics;

import com.doodlemobile.basket.resource.ResourceManager;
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

	/**
	 * Play time in ms: it runs while not paused.
	 */
	protected long timer;
	
	public GameScreen(ResourceManager context) {
		super(context);
	}
	
	/**
	 * On activation the map's layers and the spawners of its actor records take their resources.
	 */
	@Override
	public void activate() {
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
	public void onUpdate(long dt) {
		// On size changed?
		if (sizeChanged && layers != null) {
			// Reinitialize layers
			for (int i = 0; i < layers.length; i++)
				layers[i].resize(viewWidth, viewHeight);

			sizeChanged = false;
		}
		
		if (!paused) {
			timer += dt;
			super.onUpdate(dt);
		}
	}

	public void setTimer(long timer) {
		this.timer = timer;
	}

	/**
	 * Builds a map's layers and actors with these spawners (PhysicsLayerFactory.load) and shows
	 * its layers; the map holds the physics and background layers.
	 */
	public final PhysicsMapLayer loadMap(int xmlId, ActorSpawner[] spawners) {
		processor = new PhysicsLayerFactory();
		PhysicsMapLayer map = processor.load(runtime, runtime.getXml(xmlId), spawners);
		setLayers(map.getLayers());
		return map;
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
