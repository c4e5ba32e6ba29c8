package com.doodlemobile.basket.physics;

import android.util.AttributeSet;
import android.util.Xml;

import com.doodlemobile.basket.game2d.LayerManager;
import com.doodlemobile.basket.game2d.LayerManagerFactory;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.resource.ResourceManager;

import java.io.IOException;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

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
	 * Reads a map: &lt;map&gt; holding &lt;layers physics_layer= background_layer=&gt; elements with
	 * their layers (see LayerManager), each followed by an &lt;actors&gt; element whose text is its
	 * actor records, twelve ints each: layer index, spawner (its index in spawners), x, y, action
	 * id, flags, then the box minX, maxX, minY, maxY around the actor in which the camera
	 * activates it, and two ints for the spawner's createTag. Each record's actor is spawned into
	 * its map's physics layer. Returns the first map.
	 */
	public final PhysicsMapLayer load(ResourceManager context, XmlPullParser parser, ActorSpawner[] spawners) {
		actorList = new ActorList(spawners);
		int count = 0;
		try {
			AttributeSet attrs = Xml.asAttributeSet(parser);
			for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type != XmlPullParser.START_TAG)
					continue;
				if (parser.getName().equals("layers")) {
					if (count == layerPool.length)
						layerPool = Arrays.copyOf(layerPool, count + 32);
					LayerData data = layerPool[count++] = new LayerData();
					data.layer = (PhysicsMapLayer) createLayerManager(attrs);
					data.actorRecords = new int[0];
					data.layer.parseLayers(this, context, parser, attrs);
				} else if (parser.getName().equals("actors") && count > 0) {
					layerPool[count - 1].actorRecords = Animation.readInts(parser.nextText());
				}
			}
		} catch (IOException | XmlPullParserException e) {
			throw new RuntimeException(e);
		}
		layers = Arrays.copyOf(layerPool, count);
		Arrays.fill(layerPool, null);
		for (LayerData data : layers)
			spawnActors(data);
		return layers[0].layer;
	}

	private void spawnActors(LayerData data) {
		int[] records = data.actorRecords;
		for (int i = 0; i + 12 <= records.length && data.layer.physicsLayer != null; i += 12) {
			ActorSpawner spawner = actorList.findSpawner(records[i + 1]);
			if (spawner == null)
				continue;
			PhysicsActor actor = spawner.spawn(records[i + 2], records[i + 3], records[i + 4]);
			actor.layerIndex = records[i];
			actor.flags = records[i + 5];
			actor.boundsTable = records;
			actor.boundsOffset = i + 6;
			actor.tag = spawner.createTag(records, i);
			data.layer.physicsLayer.addActor(actor);
		}
	}
	
	
	/**
	 * For each record, the id at offset 1 of the 12-int block is looked up; unknown ids are
	 * skipped. Trailing ints that do not fill a full record are ignored.
	 */
	public final void updateLayers() {
		for (LayerData data : layers) {
			
			if (data.layer != null)
				data.layer.updateLayers();
			
			// each actor record takes 12 ints, the actor id is the second one
			for (int i = 0; i < data.actorRecords.length / 12; i++) {
				
				int actorId = data.actorRecords[i * 12 + 1];
				
				ActorSpawner spawner = actorList.findSpawner(actorId);
				
				if (spawner != null)
					spawner.update();
			}
		}
	}
}
