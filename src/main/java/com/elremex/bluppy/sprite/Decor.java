/*
 * Spawns stationary decoration actors at 1.3 scale with fixed bounds; they do no per-step work.
 */
package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.physics.ActorSpawner;
import com.doodlemobile.basket.physics.PhysicsActor;
import com.doodlemobile.basket.resource.ResourceManager;

public final class Decor extends ActorSpawner {
	
	public Decor(ResourceManager res, Animation animation) {
		super(res, animation);
	}

	@Override
	public PhysicsActor spawn(int x, int y, int id) {
		PhysicsActor actor = super.spawn(x, y, id);
		actor.setBounds(-70, 70, -50, 0);
		actor.scaleX = 1.3f;
		actor.scaleY = 1.3f;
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
	 * Empty and without a super call, so the base class's per-step behaviour is skipped for
	 * decorations, and nothing here reads the player or Hero.
	 */
	@Override
	public void onActorStep(PhysicsActor actor, long actorTime) {
	}

}
