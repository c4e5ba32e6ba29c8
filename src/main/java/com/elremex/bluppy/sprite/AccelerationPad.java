package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.physics.b;
import com.doodlemobile.basket.physics.e;
import com.doodlemobile.basket.physics.i;
import com.doodlemobile.basket.graphics.Animation;
import com.jigame.dragonrush.R;

public final class AccelerationPad extends i {

	public AccelerationPad(com.doodlemobile.basket.b.b owner, Animation animation) {
		super(owner, animation);
	}
	
	@Override
	public b a(int mapX, int mapY, int tileTag) {
		b sprite=super.a(mapX, mapY, tileTag);
		// Hit box is 120 wide and 142 tall above the anchor point.
		sprite.a(-60, 60, -142, 0);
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

	private b target;
	
	public void setTarget(b t) {
		target=t;
	}
	
	private e sound;
	
	@Override
	public void a(b actor, long dt) {
		super.a(actor, dt);;
		// Only active actors are tested, and only when the hero is in none of the listed states.
		if (actor.a()){;
		if (Hero.isDizzy()||Hero.isStunned()||Hero.isBouncing()||Hero.isSpinUp()||Hero.isSpinDown()||Hero.isFlying()||Hero.isTransferring())
			return;
		float ax1, ay1, ax2, ay2, d1, d2, d3;
		ax1=target.b();
		ay1=target.c();
		ax2=actor.b();
		ay2=actor.c();
		d1=target.n()+actor.n();
		d2=-actor.o();
		d3=-target.o();
		// Same overlap test as the other pickups: x within d1, y between ay1-d3 and ay1+d2.
		if (ax2<ax1+d1 && ax2>ax1-d1 && ay2<ay1+d2 && ay2>ay1-d3) {
			// v makes the boost happen only once per pad. A pad touched while the hero is
			// returning stays unused and can boost later.
			if (!Hero.isReturning() && !actor.v) {
				sound.a(R.raw.acc);
				Hero.boostSpeedHalf();
				actor.v = true;
			}
		}
	}
	}

	public void setSound(e s) {
		sound=s;
	}
	
	
}
