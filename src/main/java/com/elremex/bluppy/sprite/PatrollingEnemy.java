package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.physics.b;
import com.doodlemobile.basket.physics.e;
import com.doodlemobile.basket.physics.i;
import com.doodlemobile.basket.graphics.Animation;
import com.jigame.dragonrush.R;

public final class PatrollingEnemy extends i {
	
	/**
	 * Static, so every PatrollingEnemy instance shares one state; startRush or startHappy on any
	 * instance changes the behaviour of all of them.
	 */
	private static int state=0;
	private e sound;
	public static int turnDistance = 300;
	private int speed = 150;
	private b target;
	private b bodySprite;

	public PatrollingEnemy(com.doodlemobile.basket.b.b owner, Animation animation) {
		super(owner, animation);
	}
	
	@Override
	public b a(int mapX, int mapY, int tileTag) {
		b sprite=super.a(mapX, mapY, tileTag);
		sprite.a(-60, 60, -40, 0);
		sprite.f=1f;
		sprite.g=1f;
		sprite.o=0;
		sprite.n=speed;
		bodySprite=sprite;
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
	
	public void setTarget(b t) {
		target=t;
	}
	
	@Override
	public void a(b actor, long dt) {
		super.a(actor, dt);
		if (actor.a()){;
		if (state == 0) {
			// Reverses once the x from d() passes plus or minus turnDistance, so with 300 the
			// enemy patrols between -300 and 300.
			if (actor.d() > turnDistance) {
				actor.n = -speed;
				actor.f = -1f;
			} else if (actor.d() < -turnDistance) {
				actor.n = speed;
				actor.f = 1f;
			}
		} else if (state == 1) {
			actor.a(R.id.action_o_anger);
			actor.n=0;
			// States 1 and 2 only play their animation and stop; moving to 3 freezes all later
			// updates, including the hit test.
			state = 3;
		} else if (state == 2) {
			actor.a(R.id.action_o_happy);
			actor.n=0;
			state = 3;
		} else if (state == 3) {
			return;
		}
		// The hit test is skipped while the target is not fully opaque (below 1.0) or the hero is
		// in any listed state.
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
		// Overlap test: x within d1 of the target's x, y between ay1-d3 and ay1+d2. v marks that
		// this actor has already hit.
		if (ax2<ax1+d1 && ax2>ax1-d1 && ay2<ay1+d2 && ay2>ay1-d3 && !actor.v) {
		// A 20-unit band at each horizontal edge counts as a glancing contact: the hero skids or
		// coasts, v stays false, and it can fire again on later frames.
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

	public void startRush() {
		state=0;
		bodySprite.a(R.id.action_rush);
		if (bodySprite.f>0) {
			bodySprite.n=speed;
		}
		else bodySprite.n=-speed;
	}
	
	public void startHappy() {
		state=2;
		bodySprite.a(R.id.action_o_happy);
		if (bodySprite.b()>=0) {
			bodySprite.f=-1;
		}
		else bodySprite.f=1;
		bodySprite.n=0;
		// State 2 is set, then overwritten at once with 3, so this enemy freezes instead of
		// running the state-2 branch.
		state=3;
	}
}
