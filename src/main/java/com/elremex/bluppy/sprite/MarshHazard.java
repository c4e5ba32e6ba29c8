/*
 * Spawns stationary marsh actors at scale 1.18 and, on each step, checks whether the hero actor
 * from setTarget overlaps a visible marsh. The first overlap calls Hero.setSpeedHalf and plays the
 * marsh sound through the GameScreen from setSound. The marsh stays visible afterwards. setTarget
 * must run before a visible marsh is stepped, and setSound before the first overlap.
 */
package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.physics.PhysicsActor;
import com.doodlemobile.basket.physics.GameScreen;
import com.doodlemobile.basket.physics.ActorSpawner;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.resource.ResourceManager;
import com.elremex.bluppy.R;

public final class MarshHazard extends ActorSpawner {

	public MarshHazard(ResourceManager owner, Animation animation) {
		super(owner, animation);
	}
	
	@Override
	public PhysicsActor spawn(int mapX, int mapY, int id) {
		PhysicsActor sprite = super.spawn(mapX, mapY, id);
		sprite.setBounds(-100, 100, -140, -20);
		sprite.scaleX=1.18f;
		sprite.scaleY=1.18f;
		sprite.velocityY = 0; sprite.velocityX=0;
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
	
	private GameScreen sound;
	
	@Override
	public void onActorStep(PhysicsActor actor, long dt) {
		super.onActorStep(actor, dt);
		if (actor.isVisible()){
		// A hero with alpha under 1, or in any listed state, passes through without using up the
		// marsh, because moved is left unchanged.
		if (target.alpha <1.0f||Hero.isDizzy()||Hero.isStunned()||Hero.isBouncing()||Hero.isSpinUp()||Hero.isSpinDown()||Hero.isFlying())
			return;
		float ax1, ay1, ax2, ay2, d1, d2, d3;
		ax1=target.getX();
		ay1=target.getY();
		ax2=actor.getX();
		ay2=actor.getY();
		d1=target.getMaxX()+actor.getMaxX();
		d2=-actor.getMinY();
		d3=-target.getMinY();
		// Uses the same test as the other hazards: ax2 within d1 of ax1, and ay1-d3 < ay2 <
		// ay1+d2.
		if (ax2<ax1+d1 && ax2>ax1-d1 && ay2<ay1+d2 && ay2>ay1-d3) {
			if (!actor.moved) {
				// moved stays set after the first hit, so each marsh halves the speed factor only
				// once; several marshes halve it again each time.
				Hero.setSpeedHalf();
				sound.onKey(R.raw.marsh);
				actor.moved = true;
			}
		}
	}
	}

	public void setSound(GameScreen s) {
		sound=s;
	}
	
	
}
