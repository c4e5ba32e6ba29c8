/*
 * A LayerManager for one map element. Its constructor reads the physics_layer and background_layer
 * resource ids from the attributes. After the base class parses the child layers, it looks those
 * ids up and links the physics layer to the tile layer named by its tiles attribute.
 */
package com.doodlemobile.basket.physics;

import android.util.AttributeSet;

import com.doodlemobile.basket.resource.ResourceManager;
import com.doodlemobile.basket.game2d.BackgroundLayer;
import com.doodlemobile.basket.game2d.Layer;
import com.doodlemobile.basket.game2d.LayerManager;
import com.doodlemobile.basket.game2d.LayerManagerFactory;
import com.doodlemobile.basket.game2d.TileLayer;

import org.xmlpull.v1.XmlPullParser;

public final class PhysicsMapLayer extends LayerManager {

	private int physicsLayerId;
	private int backgroundLayerId;
	
	public PhysicsLayer physicsLayer;
	public BackgroundLayer backgroundLayer;
	
	public PhysicsMapLayer(AttributeSet attrs) {
		
		physicsLayerId = attrs.getAttributeResourceValue(null, "physics_layer", -1);
		backgroundLayerId = attrs.getAttributeResourceValue(null, "background_layer", -1);
	}
	

	@Override
	protected final Layer createLayer(String name, XmlPullParser parser, ResourceManager context, AttributeSet attrs) {
		// Elements named PhysicsLayer become a PhysicsLayer; any other name goes to the base
		// factory.
		if ("PhysicsLayer".equals(name))
			return new PhysicsLayer(context, attrs);
		else
			return super.createLayer(name, parser, context, attrs);
	}
	
	@Override
	protected final void parseLayers(
			LayerManagerFactory layerFactory, ResourceManager context, 
			XmlPullParser xmlParser, AttributeSet attrSet) {
		super.parseLayers(layerFactory, context, xmlParser, attrSet);
		
		// An id of -1 means the attribute was absent, so the field stays null, and spawnActors
		// then adds no actors.
		if (physicsLayerId != -1) {
			physicsLayer = (PhysicsLayer)findLayer(physicsLayerId);
			
			// Without a tile layer, PhysicsLayer does not move its actors at all.
			if (physicsLayer.tilesId != -1) {
				physicsLayer.tileLayer = (TileLayer)findLayer(physicsLayer.tilesId);
			}
		}
		
		if (backgroundLayerId != -1) {
			backgroundLayer = (BackgroundLayer)findLayer(backgroundLayerId);
		}
	}
}
