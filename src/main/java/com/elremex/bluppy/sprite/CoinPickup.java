package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.physics.b;
import com.doodlemobile.basket.physics.e;
import com.doodlemobile.basket.physics.i;
import com.doodlemobile.basket.graphics.Animation;
import com.jigame.dragonrush.R;

public final class CoinPickup extends i {

	public CoinPickup(com.doodlemobile.basket.b.b owner, Animation animation) {
		super(owner, animation);
	}
	
	@Override
	public b a(int mapX, int mapY, int tileTag) {
		b sprite=super.a(mapX, mapY, tileTag);
		sprite.a(-64, 64, -160, 0);
		sprite.f=1.1f;
		sprite.g=1.1f;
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
		if (actor.a()) {;
		if (Hero.isDizzy()||Hero.isStunned()||Hero.isBouncing()||Hero.isSpinUp()||Hero.isSpinDown()||Hero.isFlying())
			return;
		float ax1, ay1, ax2, ay2, d1, d2, d3;
		ax1=target.b();
		ay1=target.c();
		ax2=actor.b();
		ay2=actor.c();
		d1=target.n()+actor.n();
		d2=-actor.o();
		d3=-target.o();
		// Same overlap test; it runs only while the hero is in none of the listed states.
		if (ax2<ax1+d1 && ax2>ax1-d1 && ay2<ay1+d2 && ay2>ay1-d3) {
			if (!actor.v) {
				sound.a(R.raw.coin2);
				// v and a(false) make each coin count once. The pickup sets Hero.visible and
				// raises the speed factor.
				actor.v = true;
				actor.a(false);
				Hero.visible = true;
				Hero.raiseSpeedFactor();
			}
		}
	}
	}

	public void setSound(e s) {
		sound=s;
	}
	
	
}
