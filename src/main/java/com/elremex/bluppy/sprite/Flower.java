/*
 * Spawns stationary flower actors with narrow fixed bounds at 1.2 scale. Stepping and tags are
 * left entirely to the base ActorSpawner.
 */
package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.physics.ActorSpawner;
import com.doodlemobile.basket.physics.PhysicsActor;
import com.doodlemobile.basket.resource.ResourceManager;

public final class Flower extends ActorSpawner {

	public Flower(ResourceManager res, Animation animation) {
		super(res, animation);
	}

	@Override
	public PhysicsActor spawn(int x, int y, int id) {
		PhysicsActor actor = super.spawn(x, y, id);
		actor.setBounds(-28, 28, -70, 0);
		actor.scaleX = 1.2f;
		actor.scaleY = 1.2f;
		actor.velocityX = actor.velocityY = 0.0f;
		actor.state = 0x60;
		
		return actor;
	}
	
	@Override
	public Object createTag(int[] records, int offset) {
		return super.createTag(records, offset);
	}
	
	@Override
	public void update() {
		super.update();
	}
	
	/**
	 * Runs only the base step: unlike Apple or Obstacle, there is no player overlap test, so
	 * nothing here touches Hero or plays a sound.
	 */
	@Override
	public void onActorStep(PhysicsActor actor, long actorTime) {
		super.onActorStep(actor, actorTime);
	}

}
