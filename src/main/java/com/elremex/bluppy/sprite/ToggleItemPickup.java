/*
 * Spawns stationary item actors at scale 1.2 and, on each step of a visible item, checks overlap
 * with the hero actor from setTarget. On the first overlap it plays the et sound and calls onLoad
 * on the GameScreen given to setSound, then hides the item. setTarget must run before a visible
 * item is stepped, and setSound before the first overlap.
 */
package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.physics.PhysicsActor;
import com.doodlemobile.basket.physics.GameScreen;
import com.doodlemobile.basket.physics.ActorSpawner;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.resource.ResourceManager;
import com.elremex.bluppy.R;

public final class ToggleItemPickup extends ActorSpawner {

	public ToggleItemPickup(ResourceManager owner, Animation animation) {
		super(owner, animation);
	}
	
	@Override
	public PhysicsActor spawn(int mapX, int mapY, int id) {
		PhysicsActor sprite=super.spawn(mapX, mapY, id);
		sprite.setBounds(-80, 80, -80, 0);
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
	
	private GameScreen sound;
	
	@Override
	public void onActorStep(PhysicsActor actor, long dt) {
		super.onActorStep(actor, dt);
		if (actor.isVisible()){

		// isTransferring is in this list, but there is no alpha check, so a faded hero can still
		// collect the item.
		if (Hero.isDizzy()||Hero.isStunned()||Hero.isBouncing()||Hero.isSpinUp()||Hero.isSpinDown()||Hero.isFlying()||Hero.isTransferring())
			return;
		float ax1, ay1, ax2, ay2, d1, d2, d3;
		ax1=target.getX();
		ay1=target.getY();
		ax2=actor.getX();
		ay2=actor.getY();
		d1=target.getMaxX()+actor.getMaxX();
		d2=-actor.getMinY();
		d3=-target.getMinY();
		if (ax2<ax1+d1 && ax2>ax1-d1 && ay2<ay1+d2 && ay2>ay1-d3) {
			// moved together with setVisible(false) makes this pickup fire only once; after the sound, onLoad() is
			// called on the sound object.
			if (!actor.moved) {
				sound.onKey(R.raw.et);
				actor.moved = true;
				sound.onLoad();
				// The item is hidden only after onLoad returns, so it is still visible during that
				// call. Afterwards the isVisible check stops all further tests.
				actor.setVisible(false);
			}
		}
	}
	}

	public void setSound(GameScreen s) {
		sound=s;
	}
	
	
}
