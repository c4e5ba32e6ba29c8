/*
 * Spawns large slip actors, scaled 2.0 by 2.5, and on each step checks a visible one against the
 * hero actor from setTarget. The first overlap plays the slip sound through the GameScreen from
 * setSound and passes this actor's top edge and horizontal span to Hero.isSkating. The hazard
 * stays visible. setTarget must run before a visible hazard is stepped, and setSound before the
 * first overlap.
 */
package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.physics.PhysicsActor;
import com.doodlemobile.basket.physics.GameScreen;
import com.doodlemobile.basket.physics.ActorSpawner;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.resource.ResourceManager;
import com.elremex.bluppy.R;

public final class SlipHazard extends ActorSpawner {

	public SlipHazard(ResourceManager owner, Animation animation) {
		super(owner, animation);
	}
	
	@Override
	public PhysicsActor spawn(int mapX, int mapY, int id) {
		PhysicsActor sprite = super.spawn(mapX, mapY, id);
		sprite.setBounds(-240, 240, -350, 0);
		sprite.scaleX=2.0f;
		sprite.scaleY=2.5f;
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
		// The test is skipped while the hero is faded or in any listed state. moved stays false,
		// so the hazard can still fire later.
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
		// With ax1 = 0 and d1 = 300, any ax2 strictly between -300 and 300 passes the horizontal
		// part of the test.
		if (ax2<ax1+d1 && ax2>ax1-d1 && ay2<ay1+d2 && ay2>ay1-d3 ) {
			if (!actor.moved) {
				sound.onKey(R.raw.slip);
				// skate gets the hazard's top y (getY+getMinY) and its left and right x edges (getX+getMinX and getX+getMaxX)
				// as integers.
				Hero.isSkating(actor.getY()+actor.getMinY(), actor.getX()+actor.getMinX(),
						actor.getX()+actor.getMaxX());
				// Each hazard triggers only once per actor, because moved stays set.
				actor.moved = true;
			}
		}
	}
	}

	public void setSound(GameScreen s) {
		sound=s;
	}
	
	
}
