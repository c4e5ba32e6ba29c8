package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.physics.b;
import com.doodlemobile.basket.physics.i;
import com.doodlemobile.basket.graphics.Animation;

public final class FollowingSprite extends i {

	public FollowingSprite(com.doodlemobile.basket.b.b owner, Animation animation) {
		super(owner, animation);
	}
	
	@Override
	public b a(int mapX, int mapY, int tileTag) {
		b sprite=super.a(mapX, mapY, tileTag);
		sprite.a(-43, 43, 10, 0);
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
		
	/**
	 * Unlike the other sprites, super.a is not called, so the base update never runs for this
	 * sprite.
	 */
	@Override
	public void a(b actor, long dt) {
		if (actor.a()) {
			// fade in, then stay attached to the target at a fixed offset
			if (actor.l < 1.0f) actor.l += (0.09f*(float)dt/16.0f);
	
		float ax1, ay1;
		ax1=target.b();
		ay1=target.c();
		// The sprite is placed 20 right and 35 below the target's position each active frame, so
		// it stays attached even without a base update.
		actor.a(ax1+20.0f, ay1+35.0f);
	}
	}

	
	
}
