package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.physics.PhysicsActor;
import com.doodlemobile.basket.physics.ActorSpawner;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.resource.ResourceManager;

public final class FollowingSprite extends ActorSpawner {

	public FollowingSprite(ResourceManager owner, Animation animation) {
		super(owner, animation);
	}
	
	@Override
	public PhysicsActor spawn(int mapX, int mapY, int id) {
		PhysicsActor sprite=super.spawn(mapX, mapY, id);
		sprite.setBounds(-43, 43, 10, 0);
		sprite.scaleX=1.2f;
		sprite.scaleY=1.2f;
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

	private PhysicsActor target;
	
	public void setTarget(PhysicsActor t) {
		target=t;
	}
		
	/**
	 * Unlike the other sprites, super.onActorStep is not called, so the base update never runs for this
	 * sprite.
	 */
	@Override
	public void onActorStep(PhysicsActor actor, long dt) {
		if (actor.isVisible()) {
			// fade in, then stay attached to the target at a fixed offset
			if (actor.alpha < 1.0f) actor.alpha += (0.09f*dt/16.0f);
	
		float ax1, ay1;
		ax1=target.getX();
		ay1=target.getY();
		// The sprite is placed 20 right and 35 below the target's position each active frame, so
		// it stays attached even without a base update.
		actor.setPosition(ax1+20.0f, ay1+35.0f);
	}
	}

	
	
}
