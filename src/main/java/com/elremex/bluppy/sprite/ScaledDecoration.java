/*
 * Spawns decoration actors enlarged to 1.5 with zero velocity and no collision handling. Its other
 * overrides only call the ActorSpawner versions.
 */
package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.physics.PhysicsActor;
import com.doodlemobile.basket.physics.ActorSpawner;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.resource.ResourceManager;

public final class ScaledDecoration extends ActorSpawner {

	public ScaledDecoration(ResourceManager owner, Animation animation) {
		super(owner, animation);
	}
	
	@Override
	public PhysicsActor spawn(int mapX, int mapY, int id) {
		// There is no setBounds call here, so the actor keeps whatever bounds super.spawn gives
		// it.
		PhysicsActor sprite=super.spawn(mapX, mapY, id);
		// Both scaleX and scaleY are 1.5, giving uniform scaling.
		sprite.scaleX=1.5f;
		sprite.scaleY=1.5f;
		sprite.velocityY=0; sprite.velocityX=0;
		sprite.state=96;
		return sprite;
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
	public void onActorStep(PhysicsActor actor, long dt) {
		super.onActorStep(actor, dt);
	}
	
	
}
