package com.doodlemobile.basket.physics;

import android.util.AttributeSet;

import com.doodlemobile.basket.game2d.LayerManager;
import com.doodlemobile.basket.game2d.LayerManagerFactory;

public final class PhysicsLayerFactory implements LayerManagerFactory {
	
	private static LayerData[] layerPool = new LayerData[32];
	private static int[] intPool = new int[128];
	private static int intPoolSize = 0;
	private static Object[] objectPool = new Object[32];
	private static int objectPoolSize = 0;

	private ActorList actorList;
	private LayerData[] layers;

	@Override
	public final LayerManager createLayerManager(AttributeSet attrs) {
		return new PhysicsMapLayer(attrs);
	}
	
	
	/**
	 * For each record, the id at offset 1 of the 12-int block is looked up; unknown ids are
	 * skipped. Trailing ints that do not fill a full record are ignored.
	 */
	public final void updateLayers() {
		for (LayerData layer : layers) {
			
			if (layer.layer != null)
				layer.layer.updateLayers();
			
			// each actor record takes 12 ints, the actor id is the second one
			for (int i = 0; i < layer.actorRecords.length / 12; i++) {
				
				int actorId = layer.actorRecords[i * 12 + 1];
				
				ActorSpawner actor = actorList.findActor(actorId);
				
				if (actor != null)
					actor.update();
			}
		}
	}
}
