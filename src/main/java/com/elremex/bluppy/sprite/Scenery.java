package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.physics.ActorSpawner;
import com.doodlemobile.basket.physics.PhysicsActor;
import com.doodlemobile.basket.resource.ResourceManager;

/**
 * Background sprite with the same bounds as Apple but no collision logic, so it never reacts to
 * the hero.
 */
public final class Scenery extends ActorSpawner {

	public Scenery(ResourceManager res, Animation animation) {
		super(res, animation);
	}

	@Override
	public PhysicsActor spawn(int x, int y, int id) {
		PhysicsActor actor = super.spawn(x, y, id);
		actor.setBounds(-66, 66, -91, 0);
		actor.scaleX = 1.0f;
		actor.scaleY = 1.0f;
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
	
	@Override
	public void onActorStep(PhysicsActor actor, long actorTime) {
		super.onActorStep(actor, actorTime);
	}
}
