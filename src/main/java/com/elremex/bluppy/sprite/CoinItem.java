/*
 * Spawns coin actors and steers each one on every step. While the shared enabled flag is on and
 * the hero is neither bouncing nor flying, active coins are pulled toward the static target. Coins
 * scaled below 1 drift sideways between plus and minus boundary, and the rest stand still. A coin
 * that comes within the capture square around the target is credited once, and the screen gets a
 * sound key. setTarget and setScreen must be called before steps run, because onActorStep reads
 * both.
 */
package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.physics.ActorSpawner;
import com.doodlemobile.basket.physics.GameScreen;
import com.doodlemobile.basket.physics.PhysicsActor;
import com.doodlemobile.basket.resource.ResourceManager;
import com.elremex.bluppy.R;

import java.util.Random;

public final class CoinItem extends ActorSpawner {

	public static int boundary = 290;
	
	private static PhysicsActor target;
	/**
	 * Kept as an int flag, where 1 means on; it is static, so it turns pulling on or off for every
	 * coin at once.
	 */
	private static int enabled = 0;
	
	/**
	 * Side of the capture square around the target, so a coin is taken within 100 units on each
	 * axis.
	 */
	private int range = 200;
	
	private GameScreen screen;
	
	private float speedScale = 2.0f;
	private boolean collected = false;
	private Random random;

	public static void setTarget(PhysicsActor t) {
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

	public CoinItem(ResourceManager game, Animation animation) {
		super(game, animation);
		random = new Random(System.currentTimeMillis());
	}

	@Override
	public PhysicsActor spawn(int x, int y, int type) {
		PhysicsActor actor = super.spawn(x, y, type);
		actor.velocityX = 0f;
		actor.setBounds(-56, 56, -100, -20);
		actor.scaleX = 1;
		actor.scaleY = 1;
		actor.velocityY = 0;
		actor.state = 96;

		return actor;
	}

	@Override
	public Object createTag(int[] records, int offset) {
		return super.createTag(records, offset);
	}

	@Override
	public void update() {
		super.update();
	}

	@Override
	public void onActorStep(PhysicsActor actor, long timeElapsed) {
		// Hidden coins are frozen and skip both steering and collection.
		if (!actor.isVisible()) {
			actor.velocityY = 0;
			actor.velocityX = 0;
			return;
		}

		float tx = target.getX();
		float ty = target.getY();
		float ax = actor.getX();
		float ay = actor.getY();

		if (enabled == 1 && actor.active && !Hero.isBouncing() && !Hero.isFlying()) {
			// pull the coin towards the target
			float dx = tx - ax;
			float dy = ty - ay;
			float dist = Math.abs(dx) + Math.abs(dy);
			// Dividing by dist again makes each increment dx * 1000 / dist squared, using
			// Manhattan distance. With dx = 100 and dy = 0 this gives 10, times 2.2 times
			// timeElapsed horizontally.
			float k = 1000f / dist;
			actor.velocityX += 2.2 * (dx * k / dist) * timeElapsed;
			actor.velocityY += dy * k / dist * 2.f * timeElapsed;

			// Once the coin would move with negative vertical speed, it is stopped on both axes.
			if (actor.velocityY < 0) {
				actor.velocityY = 0;
				actor.velocityX = 0;
			}
		} else if (actor.scaleX < 1) {
			// small coins drift sideways and bounce between the boundaries
			actor.velocityY = 0;
			if (actor.velocityX == 0) {
				// nextInt(300) - 150 gives -150 to 149, and adding 100 in the same sign gives at
				// least 100 in magnitude. For example, -20 becomes -120. A draw of 0 stays 0 and
				// is redrawn on the next step.
				actor.velocityX = random.nextInt(300) - 150;
				actor.velocityX += Math.signum(actor.velocityX) * 100;
			}
			if (actor.getX() > boundary) {
				actor.velocityX = -Math.abs(actor.velocityX);	
			} else if (actor.getX() < -boundary) {
				actor.velocityX = Math.abs(actor.velocityX);
			}
		} else {
			actor.velocityX = 0;
			actor.velocityY = 0;
		}

		// The moved flag makes capture happen at most once per coin, even though the coin keeps
		// stepping inside the square.
		if (ax < tx + range / 2 && ax > tx - range / 2 && ay < ty + range / 2 && ay > ty
				- range / 2 && !Hero.isBouncing() && !Hero.isFlying() && !actor.moved) {
			actor.moved = true;
			// Coins on layer 1 are worth 1 point with the coin2 sound; all others are worth 2 with
			// coin1.
			if (actor.layerIndex != 1) {
				Hero.addScore(2);
				screen.onKey(R.raw.coin1);
			} else {
				Hero.addScore(1);
				screen.onKey(R.raw.coin2);
			}
			// Coins with speed 1000 are credited but keep their motion, do not shine and give the
			// hero no speed boost.
			if (actor.getSpeed() != 1000) {
				actor.setActionId(R.id.action_shine);
				actor.velocityX = 0;
				actor.velocityY = 0;
				if (!Hero.isReturning()) {
					Hero.boostSpeedFactor();
				}
			}
		}
	}

	public void setScreen(GameScreen screen) {
		this.screen = screen;
	}
}
