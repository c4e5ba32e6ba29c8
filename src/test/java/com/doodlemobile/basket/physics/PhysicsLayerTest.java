package com.doodlemobile.basket.physics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Xml;
import android.view.MotionEvent;

import com.doodlemobile.basket.TestHost;
import com.doodlemobile.basket.game2d.LayerGroup;
import com.doodlemobile.basket.resource.ResourceManager;
import com.doodlemobile.basket.util.TouchEvent;

import java.io.StringReader;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class PhysicsLayerTest {
	// Row 0 has a wall tile at column 3 (x 192..255); row 1 is empty. Records: spawner 0 at
	// (100, 32) and (100, 96), then one naming a spawner that does not exist.
	private static final String MAP = "<map><layers physics_layer='2'>"
			+ "<TileLayer id='1' columns='4' rows='2' tile_width='64' tile_height='64'>0,0,0,1, 0,0,0,0</TileLayer>"
			+ "<PhysicsLayer id='2' tiles='1'/></layers>"
			+ "<actors>0,0,100,32,-1,0,-50,50,-50,50,0,0 0,0,100,96,-1,0,-50,50,-50,50,0,0 0,7,0,0,-1,0,0,0,0,0,0,0</actors></map>";

	static class Spawner extends ActorSpawner {
		ArrayList<PhysicsActor> spawned = new ArrayList<PhysicsActor>();
		ResourceManager context;

		Spawner(ResourceManager context) {
			// No animation is needed; the actors are only placed and moved.
			super(context, null);
			this.context = context;
		}

		@Override
		public PhysicsActor spawn(int x, int y, int frame) {
			PhysicsActor actor = super.spawn(x, y, frame);
			// The actor's own box is 20 by 20, smaller than the record's box.
			actor.setBounds(-10, 10, -10, 10);
			spawned.add(actor);
			return actor;
		}
	}

	private PhysicsMapLayer load(Spawner spawner) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(MAP));
		// Spawner index 0 is this spawner; the record naming 7 has no spawner and is skipped,
		// hence two actors.
		return new PhysicsLayerFactory().load(spawner.context, parser, new ActorSpawner[] {spawner});
	}

	/** Each record's actor is spawned by the spawner it names, at its place, into the physics layer. */
	@Test
	public void spawnerPlacesTheActorsOfTheLayersRecords() throws Exception {
		Spawner spawner = new Spawner(TestHost.start());
		PhysicsMapLayer map = load(spawner);
		assertEquals(2, spawner.spawned.size());
		PhysicsActor second = spawner.spawned.get(1);
		assertEquals(100, second.getX());
		assertEquals(96, second.getY());
		assertSame(map.physicsLayer, second.getLayer());
		// the record's box around the actor is where the camera wakes it
		assertTrue(second.containsPoint(140, 60));
		// The record box spans x 50..150 and y 46..146 around (100, 96): (140, 60) is inside, x
		// 160 is past it.
		assertFalse(second.containsPoint(160, 96));
	}

	/** Moving right at 1000 units/s, the actor in row 0 stops before the wall; the one in row 1 goes on. */
	@Test
	public void actorMovingByItsVelocityStopsAtAWallTileNotAnEmptyOne() throws Exception {
		Spawner spawner = new Spawner(TestHost.start());
		PhysicsMapLayer map = load(spawner);
		LayerGroup group = new LayerGroup(spawner.context);
		// a touch before the layers are set goes on to the scene, which takes none
		TouchEvent down = new TouchEvent();
		down.set(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertFalse(group.onTouch(down));
		group.setLayers(map.getLayers());
		// Velocities are set once the layers are in the group, so the steps below move the actors.
		for (PhysicsActor actor : spawner.spawned)
			actor.velocityX = 1000;
		for (int i = 0; i < 30; i++)
			group.onUpdate(16);
		// Row 0 ends at 180, short of the wall tile starting at x 192.
		assertEquals(180, spawner.spawned.get(0).getX());
		// 30 steps of 16 ms at 1000 units/s is 480 units: 100 + 480 = 580.
		assertEquals(580, spawner.spawned.get(1).getX());
	}
}
