/*
 * Spawns actors with a 1.25 scale, zero velocity, state 96 and bounds set from -60, 60, -240, 0.
 * createTag, update and onActorStep only delegate to ActorSpawner, so tagging, updating and
 * per-step motion follow the base class. Unlike CoinItem, no target or shared flag is involved.
 */
package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.physics.ActorSpawner;
import com.doodlemobile.basket.physics.PhysicsActor;
import com.doodlemobile.basket.resource.ResourceManager;

public final class CommonSprite extends ActorSpawner {

	public CommonSprite(ResourceManager game, Animation animation) {
		super(game, animation);
	}

	@Override
	public PhysicsActor spawn(int x, int y, int type) {
		PhysicsActor actor = super.spawn(x, y, type);
		actor.setBounds(-60, 60, -240, 0);
		actor.scaleX = 1.25f;
		actor.scaleY = 1.25f;
		actor.velocityY = 0;
		actor.velocityX = 0;
		actor.state = 96;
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
	public void onActorStep(PhysicsActor actor, long timeElapsed) {
		super.onActorStep(actor, timeElapsed);
	}
}
