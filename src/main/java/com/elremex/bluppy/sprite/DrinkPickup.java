package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.physics.b;
import com.doodlemobile.basket.physics.e;
import com.doodlemobile.basket.physics.i;
import com.doodlemobile.basket.graphics.Animation;
import com.jigame.dragonrush.R;

public final class DrinkPickup extends i {

	public DrinkPickup(com.doodlemobile.basket.b.b owner, Animation animation) {
		super(owner, animation);
	}
	
	@Override
	public b a(int mapX, int mapY, int tileTag) {
		b sprite=super.a(mapX, mapY, tileTag);
		sprite.a(-64, 64, -170, 0);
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
		// The transferring state is not checked here, so a drink can be taken during a transfer.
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
		// Standard overlap test; v and a(false) make the drink count once, then hide it.
		if (ax2<ax1+d1 && ax2>ax1-d1 && ay2<ay1+d2 && ay2>ay1-d3) {
			if (!actor.v) {
				sound.a(R.raw.drink);
				actor.v = true;
				actor.a(false);
				// Sets Hero.trapped and also raises the speed factor.
				Hero.trapped = true;
				Hero.raiseSpeedFactor();
			}
		}
	}
	}

	public void setSound(e s) {
		sound=s;
	}
	
	
}
