package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.graphics.Animation;

import java.util.Random;

/**
 * Coin sprite: drifts or is pulled toward the shared target actor and counts a pickup once inside
 * a square range around it.
 */
public final class CoinItem extends com.doodlemobile.basket.a.i {

	/**
	 * Small coins reverse direction past this x distance on either side.
	 */
	public static int boundary = 290;
	
	/**
	 * Static, so every coin shares one target; setTarget must run before any update.
	 */
	private static com.doodlemobile.basket.a.b target;
	private static int enabled = 0;
	
	private int range = 200;
	
	private com.doodlemobile.basket.a.e screen;
	
	private float speedScale = 2.0f;
	private boolean collected = false;
	private Random random;

	public static void setTarget(com.doodlemobile.basket.a.b t) {
		target = t;
	}

	public static void enable() {
		enabled = 1;
	}
	
	public static void disable() {
		enabled = 0;
	}
	
	public static boolean isEnabled() {
		return enabled == 1;
	}

	public CoinItem(com.doodlemobile.basket.b.b game, Animation animation) {
		super(game, animation);
		random = new Random(System.currentTimeMillis());
	}

	@Override
	public com.doodlemobile.basket.a.b a(int x, int y, int type) {
		com.doodlemobile.basket.a.b actor = super.a(x, y, type);
		actor.n = 0f;
		actor.a(-56, 56, -100, -20);
		actor.f = 1;
		actor.g = 1;
		actor.o = 0;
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
		// Inactive actors are held still and skip the pickup check.
		if (!actor.a()) {
			actor.o = 0;
			actor.n = 0;
			return;
		}

		float tx = target.b();
		float ty = target.c();
		float ax = actor.b();
		float ay = actor.c();

		if (enabled == 1 && actor.A && !Hero.isBouncing() && !Hero.isFlying()) {
			// pull the coin towards the target
			float dx = tx - ax;
			float dy = ty - ay;
			// Manhattan distance; with dx=100 and dy=0 it is 100, k is 10, and the x speed rises
			// by 22 per elapsed unit.
			float dist = Math.abs(dx) + Math.abs(dy);
			float k = 1000f / dist;
			actor.n += 2.2 * (dx * k / dist) * timeElapsed;
			actor.o += dy * k / dist * 2.f * timeElapsed;

			// Once the pull would move the coin downward, both speeds are cleared.
			if (actor.o < 0) {
				actor.o = 0;
				actor.n = 0;
			}
		} else if (actor.f < 1) {
			// small coins drift sideways and bounce between the boundaries
			actor.o = 0;
			if (actor.n == 0) {
				// Picks a value in -150..149 and pushes it away from zero by 100, giving a
				// magnitude of 100 to 250; a zero draw stays zero and is redrawn next frame.
				actor.n = random.nextInt(300) - 150;
				actor.n += Math.signum(actor.n) * 100;
			}
			if (actor.d() > boundary) {
				actor.n = -Math.abs(actor.n);	
			} else if (actor.d() < -boundary) {
				actor.n = Math.abs(actor.n);
			}
		} else {
			actor.n = 0;
			actor.o = 0;
		}

		// The pickup square is range wide, so the coin must be within 100 of the target on both
		// axes.
		if (ax < tx + range / 2 && ax > tx - range / 2 && ay < ty + range / 2 && ay > ty
				- range / 2 && !Hero.isBouncing() && !Hero.isFlying() && !actor.v) {
			// Marked first so the same coin is never scored twice.
			actor.v = true;
			// Type 1 coins give 1 point with one sound; other types give 2 with another.
			if (actor.j != 1) {
				Hero.addScore(2);
				screen.a(com.jigame.dragonrush.R.raw.coin1);
			} else {
				Hero.addScore(1);
				screen.a(com.jigame.dragonrush.R.raw.coin2);
			}
			if (actor.g() != 1000) {
				actor.a(com.jigame.dragonrush.R.id.action_shine);
				actor.n = 0;
				actor.o = 0;
				if (!Hero.isReturning()) {
					Hero.raiseSpeedFactor();
				}
			}
		}
	}

	/**
	 * Must be set before a pickup, because the coin sound is played through it.
	 */
	public void setScreen(com.doodlemobile.basket.a.e screen) {
		this.screen = screen;
	}
}
