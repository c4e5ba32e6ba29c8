/*
 * Spawns fence actors and, on each step, tests a visible fence against the hero actor from
 * setTarget, splitting a hit into edge contacts and a single center hit. selectFence swaps the
 * fence animation by height, using limits stored by setStageLimits. setStageLimits must run before
 * selectFence, because the limits stay 0 until then. setTarget must run before a visible fence is
 * stepped.
 */
package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.physics.PhysicsActor;
import com.doodlemobile.basket.physics.GameScreen;
import com.doodlemobile.basket.physics.ActorSpawner;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.resource.ResourceManager;
import com.elremex.bluppy.R;

public final class FenceTrigger extends ActorSpawner {

	/**
	 * Heights that bound the bands in selectFence. With the usual order stage2 > stage3 > stage4 >
	 * stage5, a y within 768 below or at a limit matches no band and keeps its animation.
	 */
	private int stage2Limit, stage3Limit, stage4Limit, stage5Limit;
	
	public FenceTrigger(ResourceManager owner, Animation animation) {
		super(owner, animation);
	}
	
	@Override
	public PhysicsActor spawn(int mapX, int mapY, int id) {
		PhysicsActor sprite=super.spawn(mapX, mapY, id);
		sprite.setBounds(-60, 60, -240, -20);
		sprite.scaleX=1f;
		sprite.scaleY=1f;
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

	public void setStageLimits(int stage2Limit, int stage3Limit, int stage4Limit, int stage5Limit) {
		this.stage2Limit = stage2Limit;
		this.stage3Limit = stage3Limit;
		this.stage4Limit = stage4Limit;
		this.stage5Limit = stage5Limit;
	}
	
	private PhysicsActor target;
	
	public void setTarget(PhysicsActor t) {
		target=t;
	}
	
	/**
	 * Picks the fence animation for height y. Each band ends 768 below its stage limit. The check
	 * current != id only skips reassigning an animation that is already set.
	 */
	public void selectFence(PhysicsActor actor, int y) {
		int current = actor.getActionId();
		// With stage5Limit 1000 and stage4Limit 3000, y = 200 picks stage5fence1 and y = 2000
		// picks stage4fence1. y = 2500 fails the stage4 test because 2500 > 2232 and falls through
		// to the stage3 test. The stage5 band has no lower bound.
		if (y <= stage5Limit-768 && current != R.id.action_stage5fence1) {
			actor.setActionId(R.id.action_stage5fence1);
		}  
		else if (y <= stage4Limit-768 && y > stage5Limit && current != R.id.action_stage4fence1) {
			actor.setActionId(R.id.action_stage4fence1);
		}  
		else if (y <= stage3Limit-768 && y > stage4Limit && current != R.id.action_stage3fence1) {
			actor.setActionId(R.id.action_stage3fence1);
		}  
		else if (y <= stage2Limit-768 && y > stage3Limit && current != R.id.action_stage2fence1) {
			actor.setActionId(R.id.action_stage2fence1);
		}  
		
	}
		
	private GameScreen sound;
	
	@Override
	public void onActorStep(PhysicsActor actor, long dt) {
		super.onActorStep(actor, dt);
		if (actor.isVisible()){
		// Besides the hero states, a hero drawn with alpha below 1 or standing still is ignored,
		// and moved stays untouched.
		if (target.alpha <1.0f||Hero.isDizzy()||Hero.isStunned()||Hero.isBouncing()||Hero.isSpinUp()||Hero.isSpinDown()||Hero.isFlying()||Hero.isHeroStill())
			return;
		float ax1, ay1, ax2, ay2, d1, d2, d3;
		ax1=target.getX();
		ay1=target.getY();
		ax2=actor.getX();
		ay2=actor.getY();
		d1=target.getMaxX()+actor.getMaxX();
		d2=-actor.getMinY();
		d3=-target.getMinY();
		// With d1 = 100 and ax1 = 0, an ax2 in (80, 100) calls coastingRight and one in (-100,
		// -80) calls coasting. These edge branches ignore moved, so they repeat on every
		// overlapping step.
		if (ax2<ax1+d1 && ax2>ax1-d1 && ay2<ay1+d2 && ay2>ay1-d3) {
			// Edges within 20 units make the hero skid or coast; only a central hit sets moved and
			// triggers the hit effect.
			if (ax2>ax1+d1-20)	
				Hero.coastingRight();
			else if (ax2<ax1-d1+20)
				Hero.coasting();
			else if (!actor.moved){
				actor.moved = true;
				HitEffect.activateCenter();
				Hero.setBackForStoring();
			}
		}
	}
	}

	public void setSound(GameScreen s) {
		sound=s;
	}
	
	
}
