package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.physics.b;
import com.doodlemobile.basket.physics.i;
import com.doodlemobile.basket.graphics.Animation;

/**
 * Does no collision handling; it only draws its animation at 1.5 scale with zero movement.
 */
public final class ScaledDecoration extends i {

	public ScaledDecoration(com.doodlemobile.basket.b.b owner, Animation animation) {
		super(owner, animation);
	}
	
	@Override
	public b a(int mapX, int mapY, int tileTag) {
		b sprite=super.a(mapX, mapY, tileTag);
		// Both f and g are 1.5, giving uniform scaling.
		sprite.f=1.5f;
		sprite.g=1.5f;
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

	/**
	 * Only the base update runs here, so this sprite never reacts to the hero.
	 */
	@Override
	public void a(b actor, long dt) {
		super.a(actor, dt);
	}
	
	
}
