package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.physics.b;
import com.doodlemobile.basket.physics.e;
import com.doodlemobile.basket.physics.i;
import com.doodlemobile.basket.graphics.Animation;
import com.jigame.dragonrush.R;

public final class SlipHazard extends i {

	public SlipHazard(com.doodlemobile.basket.b.b owner, Animation animation) {
		super(owner, animation);
	}
	
	@Override
	public b a(int mapX, int mapY, int tileTag) {
		b sprite = super.a(mapX, mapY, tileTag);
		// A wide hazard, 480 across and 350 tall, drawn at unequal scales of 2.0 and 2.5.
		sprite.a(-240, 240, -350, 0);
		sprite.f=2.0f;
		sprite.g=2.5f;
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
		// No effect while the target is not fully opaque (below 1.0) or the hero is in any listed
		// state.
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
		if (ax2<ax1+d1 && ax2>ax1-d1 && ay2<ay1+d2 && ay2>ay1-d3 ) {
			if (!actor.v) {
				sound.a(R.raw.slip);
				// skate gets the hazard's top y (c+o) and its left and right x edges (b+m and b+n)
				// as integers.
				Hero.skate((int)(actor.c()+actor.o()), (int)( actor.b()+actor.m()),
						(int)( actor.b()+actor.n()));
				// Each hazard triggers only once per actor, because v stays set.
				actor.v = true;
			}
		}
	}
	}

	public void setSound(e s) {
		sound=s;
	}
	
	
}
