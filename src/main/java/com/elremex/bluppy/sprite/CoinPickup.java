/*
 * Spawns coin actors at scale 1.1 with zero velocity, and on each step of a visible coin checks
 * overlap with the hero actor from setTarget. The first overlap plays coin2 through the GameScreen
 * from setSound, hides the coin and updates Hero. setTarget must run before a visible coin is
 * stepped, and setSound before the first overlap.
 */
package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.physics.PhysicsActor;
import com.doodlemobile.basket.physics.GameScreen;
import com.doodlemobile.basket.physics.ActorSpawner;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.resource.ResourceManager;
import com.elremex.bluppy.R;

public final class CoinPickup extends ActorSpawner {

	public CoinPickup(ResourceManager owner, Animation animation) {
		super(owner, animation);
	}
	
	@Override
	public PhysicsActor spawn(int mapX, int mapY, int id) {
		PhysicsActor sprite=super.spawn(mapX, mapY, id);
		sprite.setBounds(-64, 64, -160, 0);
		sprite.scaleX=1.1f;
		sprite.scaleY=1.1f;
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
	
	private GameScreen sound;
	
	@Override
	public void onActorStep(PhysicsActor actor, long dt) {
		super.onActorStep(actor, dt);
		if (actor.isVisible()) {
		// Unlike the pad, isTransferring is not in this list, so a coin can be collected while the
		// hero transfers.
		if (Hero.isDizzy()||Hero.isStunned()||Hero.isBouncing()||Hero.isSpinUp()||Hero.isSpinDown()||Hero.isFlying())
			return;
		float ax1, ay1, ax2, ay2, d1, d2, d3;
		ax1=target.getX();
		ay1=target.getY();
		ax2=actor.getX();
		ay2=actor.getY();
		d1=target.getMaxX()+actor.getMaxX();
		d2=-actor.getMinY();
		d3=-target.getMinY();
		// A hit needs ax2 within d1 of ax1 and ay2 strictly between ay1-d3 and ay1+d2.
		if (ax2<ax1+d1 && ax2>ax1-d1 && ay2<ay1+d2 && ay2>ay1-d3) {
			if (!actor.moved) {
				sound.onKey(R.raw.coin2);
				// moved and setVisible(false) make each coin count once. The pickup sets Hero.visible and
				// raises the speed factor.
				actor.moved = true;
				actor.setVisible(false);
				Hero.visible = true;
				Hero.boostSpeedFactor();
			}
		}
	}
	}

	public void setSound(GameScreen s) {
		sound=s;
	}
	
	
}
