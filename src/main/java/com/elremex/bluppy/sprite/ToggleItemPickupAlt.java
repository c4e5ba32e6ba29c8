package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.physics.b;
import com.doodlemobile.basket.physics.e;
import com.doodlemobile.basket.physics.i;
import com.doodlemobile.basket.graphics.Animation;
import com.jigame.dragonrush.R;

public final class ToggleItemPickupAlt extends i {

	public ToggleItemPickupAlt(com.doodlemobile.basket.b.b owner, Animation animation) {
		super(owner, animation);
	}
	
	@Override
	public b a(int mapX, int mapY, int tileTag) {
		b sprite=super.a(mapX, mapY, tileTag);
		sprite.a(-80, 80, -80, 0);
		sprite.f=1.2f;
		sprite.g=1.2f;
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
		if (actor.a()){;
		// Pickups are ignored while the hero is transferring or in the other listed states.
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
		// Overlap test: x within d1 of the target's x, y between ay1-d3 and ay1+d2.
		if (ax2<ax1+d1 && ax2>ax1-d1 && ay2<ay1+d2 && ay2>ay1-d3) {
			// This pickup fires only once; it differs from ToggleItemPickup only in calling i() on
			// the sound object instead of h().
			if (!actor.v) {
				sound.a(R.raw.et);
				actor.v = true;
				sound.i();
				actor.a(false);
			}
		}
	}
	}

	public void setSound(e s) {
		sound=s;
	}
	
	
}
