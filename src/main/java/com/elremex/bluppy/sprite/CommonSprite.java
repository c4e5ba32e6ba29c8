package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.graphics.Animation;

/**
 * Sprite whose actors are spawned at 1.25 scale with a fixed box and no initial vertical speed.
 */
public final class CommonSprite extends com.doodlemobile.basket.a.i {

	public CommonSprite(com.doodlemobile.basket.b.b game, Animation animation) {
		super(game, animation);
	}

	@Override
	public com.doodlemobile.basket.a.b a(int x, int y, int type) {
		com.doodlemobile.basket.a.b actor = super.a(x, y, type);
		// Sets the actor's box bounds for this sprite.
		actor.a(-60, 60, -240, 0);
		actor.f = 1.25f;
		actor.g = 1.25f;
		actor.o = 0;
		actor.n = 0;
		actor.m = 96;
		return actor;
	}

	@Override
	public Object a(int[] parameters, int layer) {
		return super.a(parameters, layer);
	}

	@Override
	public void a() {
		super.a();
	}

	@Override
	public void a(com.doodlemobile.basket.a.b actor, long timeElapsed) {
		super.a(actor, timeElapsed);
	}
}
