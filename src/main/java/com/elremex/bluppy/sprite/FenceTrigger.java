package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.physics.b;
import com.doodlemobile.basket.physics.e;
import com.doodlemobile.basket.physics.i;
import com.doodlemobile.basket.graphics.Animation;
import com.jigame.dragonrush.R;

public final class FenceTrigger extends i {

	private int stage2Limit, stage3Limit, stage4Limit, stage5Limit;
	
	public FenceTrigger(com.doodlemobile.basket.b.b owner, Animation animation) {
		super(owner, animation);
	}
	
	@Override
	public b a(int mapX, int mapY, int tileTag) {
		b sprite=super.a(mapX, mapY, tileTag);
		// The box runs from -240 to -20 vertically, so the bottom 20 units of the fence never
		// collide.
		sprite.a(-60, 60, -240, -20);
		sprite.f=1f;
		sprite.g=1f;
		sprite.o=0; sprite.n=0;
		sprite.m=96;
		return sprite;
	}
	
	@Override
	public Object a(int[] overlaps, int tag) {
		return super.a(overlaps, tag);
	}
	
	@Override
	public void a() {
		super.a();
	}

	public void setStageLimits(int s2l, int s3l, int s4l, int s5l) {
		stage2Limit = s2l;
		stage3Limit = s3l;
		stage4Limit = s4l;
		stage5Limit = s5l;
	}
	
	private b target;
	
	public void setTarget(b t) {
		target=t;
	}
	
	/**
	 * Picks the fence animation for height y. Each band ends 768 below its stage limit. The check
	 * f != id only skips reassigning an animation that is already set.
	 */
	public void selectFence(b actor, int y) {
		int f = actor.l();
		int cp = y;
		// The first match wins, so the checks go from stage 5 to stage 2. Between a band's top
		// (limit-768) and the next limit, nothing changes.
		if (cp <= stage5Limit-768 && f != R.id.action_stage5fence1) {
			actor.a(R.id.action_stage5fence1);
		}  
		else if (cp <= stage4Limit-768 && cp > stage5Limit && f != R.id.action_stage4fence1) {
			actor.a(R.id.action_stage4fence1);
		}  
		else if (cp <= stage3Limit-768 && cp > stage4Limit && f != R.id.action_stage3fence1) {
			actor.a(R.id.action_stage3fence1);
		}  
		else if (cp <= stage2Limit-768 && cp > stage3Limit && f != R.id.action_stage2fence1) {
			actor.a(R.id.action_stage2fence1);
		}  
		
	}
		
	private e sound;
	
	@Override
	public void a(b actor, long dt) {
		super.a(actor, dt);;
		if (actor.a()){;
		if (target.l <1.0f||Hero.isDizzy()||Hero.isStunned()||Hero.isBouncing()||Hero.isSpinUp()||Hero.isSpinDown()||Hero.isFlying()||Hero.isHeroStill())
			return;
		float ax1, ay1, ax2, ay2, d1, d2, d3;
		ax1=target.b();
		ay1=target.c();
		ax2=actor.b();
		ay2=actor.c();
		d1=target.n()+actor.n();
		d2=-actor.o();
		d3=-target.o();
		if (ax2<ax1+d1 && ax2>ax1-d1 && ay2<ay1+d2 && ay2>ay1-d3) {
			// Edges within 20 units make the hero skid or coast; only a central hit sets v and
			// triggers the hit effect.
			if (ax2>ax1+d1-20)	
				Hero.startSkidRight();
			else if (ax2<ax1-d1+20)
				Hero.startCoast();
			else if (!actor.v){
				actor.v = true;
				HitEffect.activateCenter();
				Hero.saveHeroPosition();
			}
		}
	}
	}

	public void setSound(e s) {
		sound=s;
	}
	
	
}
