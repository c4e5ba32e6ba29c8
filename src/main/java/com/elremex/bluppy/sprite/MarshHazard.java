package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.physics.b;
import com.doodlemobile.basket.physics.e;
import com.doodlemobile.basket.physics.i;
import com.doodlemobile.basket.graphics.Animation;
import com.jigame.dragonrush.R;

public final class MarshHazard extends i {

	public MarshHazard(com.doodlemobile.basket.b.b owner, Animation animation) {
		super(owner, animation);
	}
	
	@Override
	public b a(int mapX, int mapY, int tileTag) {
		b sprite = super.a(mapX, mapY, tileTag);
		// Box is 200 wide and spans -140 to -20 vertically, so its lower 20 units do not collide.
		sprite.a(-100, 100, -140, -20);
		sprite.f=1.18f;
		sprite.g=1.18f;
		sprite.o = 0; sprite.n=0;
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
		super.a(actor, dt);
		if (actor.a()){
		// Skipped while the target is still fading in (below 1.0 opacity) or the hero is in any
		// listed state.
		if (target.l <1.0f||Hero.isDizzy()||Hero.isStunned()||Hero.isBouncing()||Hero.isSpinUp()||Hero.isSpinDown()||Hero.isFlying())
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
			if (!actor.v) {
				// v stays set after the first hit, so each marsh halves the speed factor only
				// once; several marshes halve it again each time.
				Hero.halveSpeedFactor();
				sound.a(R.raw.marsh);
				actor.v = true;
			}
		}
	}
	}

	public void setSound(e s) {
		sound=s;
	}
	
	
}
