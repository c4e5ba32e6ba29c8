/*
 * Drives the player character as a frame-stepped state machine held in static fields, so other
 * sprites can query it through the is-methods and push it into new states through static triggers
 * such as bounce, gasBounce, shrink or transferTo. Triggers mostly just set state, and sometimes
 * nextState; onActorStep then runs the matching branch, often a one-step setup followed by a grow
 * or shrink phase. Finishing phases jump to nextState when it is nonzero and otherwise to running
 * (1). spawn must run first because it stores the actor the static triggers touch, and the star
 * sprite and sound player must be set before the states that use them.
 */
package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.resource.ResourceManager;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.physics.ActorSpawner;
import com.doodlemobile.basket.physics.GameScreen;
import com.doodlemobile.basket.physics.PhysicsActor;
import com.elremex.bluppy.R;

import java.util.Random;

public final class Hero extends ActorSpawner {

	private static float initialVelocityX = 0f;
	public static float baseSpeed = -1100f;
	/**
	 * Starts at 220, a fifth of the default speed magnitude, but is recomputed from the vertical
	 * velocity on every flight step.
	 */
	private float lift = -baseSpeed / 5;

	/**
	 * scaleRate and scaleDecay are loaded by the setup states 12, 16 and 23 and consumed by the
	 * grow and shrink phases that follow them; scaleSpeed is the fixed rate for flight scaling.
	 */
	private float scaleRate, scaleSpeed = 0.02f, scaleDecay;
	/**
	 * Static handle to the spawned actor; static methods that read it throw NullPointerException
	 * if they are called before spawn.
	 */
	static private PhysicsActor heroSprite;
	// animation speeds (1000 is normal) for the speed-factor bands
	private int levelHigh = 1000;
	private int levelMid = 800;
	private int levelLow = 550;
	private int levelBase = 300;

	// states & booleans
	private static float speedFactor = 1f;
	private static int maxCount = 20;
	private static int state = 2;
	private static int jumpFlag = 0;
	public static int score = 0;
	public float dragFactor = 0f;

	// amount a pickup adds to the speed factor
	private static float speedBoost = 0.22f;

	// calling sfx
	private GameScreen soundPlayer;
	private long soundTimer = 0;
	private boolean skateInit = false;
	private boolean firstOn = false;
	private Random r = new Random(System.currentTimeMillis());
	private static int jumpLevel = 1;

	public static boolean isScaling() {
		if (Hero.state == 27 || Hero.state == 25 || Hero.state == 26)
			return true;
		return false;
	}

	public static boolean isReturning() {
		return (Hero.state == 32);
	}

	/**
	 * Adds 0.22 and caps the result at 1: 0.9 becomes 1, and 0.5 becomes 0.72.
	 */
	public static void boostSpeedFactor() {
		speedFactor += speedBoost;
		if (speedFactor > 1f)
			speedFactor = 1f;
	}

	public static void halfBoostSpeedFactor() {
		speedFactor += 0.5f;
		if (speedFactor > 1f)
			speedFactor = 1f;
	}

	/**
	 * baseSpeed is negative, so multiplying by 1.05 makes the hero faster. The limit is checked
	 * before multiplying, so the last step can pass it: -1950 becomes -2047.5, and after that no
	 * further increase applies.
	 */
	public static void increaseSpeed() {
		if (baseSpeed > -2000f)
			baseSpeed *= 1.05f;
	}

	public static void reset() {
		heroSprite.scaleX = 1f;
		heroSprite.scaleY = 1f;
		baseScaleX = 1f;
		baseScaleY = 1f;
		heroSprite.setBounds(-40, 40, -120, 0);
	}

	public static void setSpeedHalf() {
		speedFactor /= 2f;
	}

	public static boolean isHeroStill() {
		if (heroSprite.velocityX == 0f && heroSprite.velocityY == 0f)
			return true;
		return false;
	}

	private static float moveX, moveY;

	/**
	 * Only stores the destination; state 24 applies it on the next step and then moves to the
	 * dizzy state.
	 */
	public static void moveTo(float x, float y) {
		state = 24;
		nextState = 0;
		moveX = x;
		moveY = y;
	}

	private static float targetX;
	public static float targetY;
	private static float dx0, dy0;

	private static float alpha0;
	private static float savedScaleY, savedScaleX;
	private static float velocityY0;

	/**
	 * Saves vertical velocity, alpha and scale so that states 30 and 31 can restore them after the
	 * warp; dx and dy are the drift applied per 16 ms while the hero fades out.
	 */
	public static void transferTo(float x, float y, float dx, float dy) {
		state = 28;
		velocityY0 = heroSprite.velocityY;
		alpha0 = heroSprite.alpha;
		savedScaleY = heroSprite.scaleY;
		savedScaleX = heroSprite.scaleX;
		targetX = x;
		Hero.targetY = y;
		dx0 = dx;
		dy0 = dy;
	}

	public static void addScore(int n) {
		score += n;
	}

	private static boolean isPaused;

	public static void paused(boolean isPause) {
		isPaused = isPause;
	}

	public static void idle() {
		state = 2;
		nextState = 0;
	}

	public static boolean invincible = false;
	private static boolean isAttracted = false;
	private static boolean magnet = false;
	public static boolean visible = true;
	public static boolean finished = false;
	private static boolean isMirror = false;
	/**
	 * Where finishing phases go next, with 0 meaning running. Flight, shrink, grow and return
	 * triggers set it, so a bounce started during them resumes that state.
	 */
	private static int nextState = 0;
	private static float savedX;
	private static float savedY;
	private static boolean setBack = false;

	public Hero(ResourceManager activity, Animation animation) {
		super(activity, animation);
	}

	private static float baseScaleX = 1f;
	public static float baseScaleY = 1f;

	private int count = 1;

	// display
	private PhysicsActor starSprite;
	/**
	 * Skating ends when y drops below minY or x leaves the range from minX to maxX.
	 */
	private static int minY = 0;
	private static int minX = 0;
	private static int maxX = 0;

	@Override
	public final PhysicsActor spawn(final int x, final int y, final int id) {
		final PhysicsActor actor = super.spawn(x, y, id);

		actor.velocityX = initialVelocityX;
		actor.setBounds(-40, 40, -120, 0);
		baseSpeed = -1100f;
		actor.scaleX = baseScaleX;
		actor.scaleY = baseScaleY;
		actor.velocityY = 0;
		heroSprite = actor;

		actor.state = 96;
		return actor;
	}

	public final void setStarSprite(PhysicsActor sprite) {
		this.starSprite = sprite;
	}

	private float deltaTime;

	@Override
	public final void onActorStep(final PhysicsActor actor, final long elapsed) {

		float timer = elapsed;
		// Per-step rates below assume a 16 ms frame; a 32 ms step gives deltaTime 2 and doubles
		// every change.
		deltaTime = timer / 16f;

		if (soundTimer > 0) {
			soundTimer -= elapsed;
			if (soundTimer <= 0)
				soundTimer = 0;
		}

		// Re-entry point after spins and returns. It resets speed and scale, runs the animation at full speed
		// and resumes running.
		if (state == 6) {
			setBack = false;
			speedFactor = 1f;
			actor.velocityY = baseSpeed;
			state = 1;
			starSprite.setVisible(false);
			actor.setActionId(R.id.action_run);
			actor.setSpeed(levelHigh);
			actor.scaleX = 1f;
			actor.scaleY = 1f;
			actor.velocityY = speedFactor * baseSpeed;
			actor.alpha = 1f;

		} else if (state == 1) {

			if (skateInit == true) {
				actor.scaleX = baseScaleX;
				actor.scaleY = baseScaleY;
				skateInit = false;
				actor.setActionId(R.id.action_run);
			}

			applyFlightForces(actor);
			firstOn = false;

		} else if (state == 12) {

			// spin up
			speedFactor = 2f;
			// Setup step only: the hero does not move this step, and the burst starts from double
			// speed on the next one.
			scaleRate = 0.025f;
			scaleDecay = 0.0005f;
			state = 13;

		} else if (state == 13) {

			actor.velocityY = baseSpeed * speedFactor;

			// energy sink
			speedFactor -= 0.0125 * deltaTime;

			// Starting from scale 1 with 16 ms steps, the shrinking growth rate takes 39 steps to
			// add 0.6, by which time speedFactor has fallen from 2 to about 1.51.
			actor.scaleX += scaleRate * deltaTime;
			actor.scaleY += scaleRate * deltaTime;
			scaleRate -= scaleDecay * deltaTime;
			if (scaleRate <= 0.005)
				scaleRate = 0.005f;

			if (actor.scaleY >= 1.6f) {
				actor.scaleX = 1.6f;
				actor.scaleY = 1.6f;

				actor.setActionId(R.id.action_run);
				state = 14;
			}

		} else if (state == 14) {

			// spin down
			actor.scaleX -= scaleRate * deltaTime;
			actor.scaleY -= scaleRate * deltaTime;
			// velocityY is not updated in this state, so the hero keeps the last velocity set in
			// state 13 while speedFactor keeps falling; state 6 then resets it to 1.
			scaleRate += scaleDecay * deltaTime;
			if (scaleRate >= 0.045)
				scaleRate = 0.045f;

			// energy sink
			speedFactor -= 0.014 * deltaTime;

			if (actor.scaleY <= 1f) {
				soundPlayer.onKey(R.raw.land);
				actor.scaleX = 1f;
				actor.scaleY = 1f;
				state = 6;
			}

		} else if (state == 17) {

			actor.setActionId(R.id.action_fly);
			actor.velocityY = baseSpeed;
			baseScaleX = 1f;
			baseScaleY = 1f;
			actor.state = 96;
			// Sideways speed is dragFactor times 350, with the sign reversed.
			actor.velocityX = -dragFactor * (1100 - 750);
			state = 15;
			nextState = 15;

		} else if (state == 15) {

			actor.velocityY = -3500;
			// Grows toward baseScale + 0.6, then snaps. The snap sets scaleY from baseScaleX,
			// which matches only while both base scales are equal.
			if (actor.scaleY < baseScaleY + 0.6f) {
				actor.scaleX += scaleSpeed * deltaTime;
				actor.scaleY += scaleSpeed * deltaTime;
			} else if (actor.scaleY >= baseScaleY + 0.6f) {
				actor.scaleX = baseScaleX + 0.6f;
				actor.scaleY = baseScaleX + 0.6f;
			}
			actor.velocityX = -dragFactor * (1100 - 750);

		} else if (state == 18) {

			// Averages the default speed with baseSpeed: -1100 stays -1100, and -1500 gives -1300.
			actor.velocityY = (-1100 + baseSpeed) / 2f;
			actor.velocityX = -dragFactor * (1100 - 750);

			// Matches only when scaleY holds exactly baseScaleY + 0.6, as the state-15 snap leaves
			// it when both base scales are equal; that step then sets the run action and shrinks
			// twice.
			if (actor.scaleY == baseScaleY + 0.6f) {
				actor.setActionId(R.id.action_run);
				actor.scaleX -= scaleSpeed * deltaTime;
				actor.scaleY -= scaleSpeed * deltaTime;
			}
			if (actor.scaleY > baseScaleY) {
				actor.scaleX -= scaleSpeed * deltaTime;
				actor.scaleY -= scaleSpeed * deltaTime;
			} else if (actor.scaleY <= baseScaleY) {
				soundPlayer.onKey(R.raw.land);
				actor.scaleX = baseScaleX;
				actor.scaleY = baseScaleY;
				nextState = 0;
				state = 6;
			}

		} else if (state == 16) {

			// Setup for a plain bounce, with a faster starting rate and decay than the burst and
			// no change to speed.
			scaleRate = 0.035f;
			scaleDecay = 0.001f;
			state = 7;

		} else if (state == 7) {

			applyFlightForces(actor);
			// Grows while still under flight forces; the rate falls by 0.001 per 16 ms from 0.035
			// and reaches its 0.004 floor after 31 steps.
			actor.scaleX += scaleRate * deltaTime;
			actor.scaleY += scaleRate * deltaTime;
			scaleRate -= scaleDecay * deltaTime;
			if (scaleRate <= 0.004)
				scaleRate = 0.004f;

			if (actor.scaleY >= baseScaleY + 0.6) {
				state = 8;
			}

		} else if (state == 8) {

			applyFlightForces(actor);
			// Shrinks with a rate that keeps growing; unlike states 14 and 22, it has no upper
			// cap.
			actor.scaleX -= scaleRate * deltaTime;
			actor.scaleY -= scaleRate * deltaTime;
			scaleRate += scaleDecay * deltaTime;

			if (actor.scaleY <= baseScaleY) {
				soundPlayer.onKey(R.raw.land);
				actor.scaleX = baseScaleX;
				actor.scaleY = baseScaleY;

				jumpFlag = 0;
				if (nextState != 0)
					state = nextState;
				else
					state = 1;
			}

		} else if (state == 23) {

			// Gas bounce setup: starts from 1.5 times speed and restores full animation speed.
			speedFactor = 1.5f;
			scaleRate = 0.025f;
			scaleDecay = 0.0005f;
			state = 21;
			actor.setSpeed(levelHigh);

		} else if (state == 21) {

			actor.velocityY = baseSpeed * speedFactor;

			speedFactor -= 0.0125 * deltaTime;

			actor.scaleX += scaleRate * deltaTime;
			actor.scaleY += scaleRate * deltaTime;
			scaleRate -= scaleDecay * deltaTime;

			if (scaleRate <= 0.005)
				scaleRate = 0.005f;

			if (actor.scaleY >= baseScaleY + 0.6f) {
				actor.scaleX = baseScaleX + 0.6f;
				actor.scaleY = baseScaleX + 0.6f;
				state = 22;
			}
			actor.velocityX = -dragFactor * (1100 - 750);

		} else if (state == 22) {

			actor.scaleX -= scaleRate * deltaTime;
			actor.scaleY -= scaleRate * deltaTime;
			scaleRate += scaleDecay * deltaTime;
			if (scaleRate >= 0.045)
				scaleRate = 0.045f;
			speedFactor -= 0.014 * deltaTime;
			if (actor.scaleY <= baseScaleY) {
				actor.scaleX = baseScaleX;
				actor.scaleY = baseScaleY;
				jumpFlag = 0;
				soundPlayer.onKey(R.raw.land);
				// Returning to nextState lets a gas bounce taken while shrinking or growing resume
				// that phase.
				if (nextState != 0)
					state = nextState;
				else
					state = 1;
			}
			actor.velocityX = -dragFactor * (1100 - 750);

		} else if (state == 24) {
			// Teleports the hero and stops it in one step, then passes through the dizzy easing.
			actor.setPosition(moveX, moveY);
			actor.velocityY = 0;
			actor.velocityX = 0;
			state = 3;
			nextState = 0;

		} else if (state == 2) {

			// Idle holds the hero in place and clears any queued state.
			actor.velocityX = 0f;
			actor.velocityY = 0f;
			speedFactor = 1f;
			nextState = 0;

		} else if (state == 3) {

			// Eases scale toward 1 by 0.03 per 16 ms; the clamps set exactly 1, which the equality
			// test below relies on to move to stunned.
			if (actor.scaleY > 1f) {

				actor.scaleX -= 0.03 * deltaTime;
				actor.scaleY -= 0.03 * deltaTime;
				if (actor.scaleY <= 1f) {
					actor.scaleX = 1f;
					actor.scaleY = 1f;
				}

			} else if (actor.scaleY < 1f) {

				actor.scaleX += 0.03 * deltaTime;
				actor.scaleY += 0.03 * deltaTime;
				if (actor.scaleY >= 1f) {
					actor.scaleX = 1f;
					actor.scaleY = 1f;
				}
			}

			starSprite.setVisible(true);
			starSprite.alpha = 0f;
			actor.setActionId(R.id.action_dizzy);
			if (actor.scaleY == 1f) {
				state = 4;
				nextState = 0;
			}

		} else if (state == 4) {

			// This branch does not change state; the hero stays stunned until a static trigger
			// sets a new one.
			if (setBack == true)
				actor.setPosition(savedX, savedY);
			actor.velocityX = 0f;
			actor.velocityY = 0f;
			speedFactor = 0f;

		} else if (state == 9) { // coast

			// Coasting leaves state 9 at the end of this step after a stronger decay, a division
			// by 1.1 and the left hit effect; at speedFactor 0.9 that gives 0.892, then 0.811.
			actor.velocityY = baseSpeed * speedFactor;
			if (actor.velocityY > -60f) {
				speedFactor = 0f;
				actor.velocityX = 0f;
				actor.velocityY = 0f;
				state = 3;
				nextState = 0;
			}

			// With baseSpeed -1100 and speedFactor 1, lift is 440, so dragFactor -1 gives a drift
			// of 440, which survives the clamp, while dragFactor 1 gives -440, which is zeroed.
			if (!isMirror)
				lift = -actor.velocityY / 2.5f;
			else
				lift = actor.velocityY / 2.5f;

			actor.velocityX = -dragFactor * (lift);

			// Left coast allows only non-negative sideways drift. Right coast (state 10) allows
			// only non-positive drift.
			if (actor.velocityX < 0)
				actor.velocityX = 0;

			if (actor.velocityX > (1100 - 300))
				actor.velocityX = (1100 - 300);
			else if (actor.velocityX < -(1100 - 300))
				actor.velocityX = -(1100 - 300);

			if (speedFactor > 0.8) {
				speedFactor -= 0.008 * deltaTime;
				actor.setSpeed(levelHigh);
			} else if (speedFactor > 0.55) {
				speedFactor -= 0.006 * deltaTime;
				actor.setSpeed(levelMid);
			} else if (speedFactor > 0.25) {
				speedFactor -= 0.003 * deltaTime;
				actor.setSpeed(levelLow);
			} else {
				speedFactor -= 0.001 * deltaTime;
				actor.setSpeed(levelBase);
			}
			speedFactor /= 1.1f;
			HitEffect.activateLeft();

			if (nextState != 0)
				state = nextState;
			else
				state = 1;

		} else if (state == 10) //rightcoast
		{
			actor.velocityY = baseSpeed * speedFactor;
			if (actor.velocityY > -60f) {
				speedFactor = 0f;
				actor.velocityX = 0f;
				actor.velocityY = 0f;
				state = 3;
				nextState = 0;
			}
			if (!isMirror)
				lift = -actor.velocityY / 2.5f;
			else
				lift = actor.velocityY / 2.5f;

			actor.velocityX = -dragFactor * (lift);
			
			if(actor.velocityX > 0)
				actor.velocityX = 0;
			
			if (actor.velocityX > (1100 - 300))
				actor.velocityX = (1100 - 300);
			else if (actor.velocityX < -(1100 - 300))
				actor.velocityX = -(1100 - 300);

			if (speedFactor > 0.8) {
				speedFactor -= 0.008 * deltaTime;
				actor.setSpeed(levelHigh);
			} else if (speedFactor > 0.55) {
				speedFactor -= 0.006 * deltaTime;
				actor.setSpeed(levelMid);
			} else if (speedFactor > 0.25) {
				speedFactor -= 0.003 * deltaTime;
				actor.setSpeed(levelLow);
			} else {
				speedFactor -= 0.001 * deltaTime;
				actor.setSpeed(levelBase);
			}
			speedFactor /= 1.1f;
			HitEffect.activateRight();

			if (nextState != 0)
				state = nextState;
			else
				state = 1;

		} else if (state == 11) {

			// One-time setup on entering skating: speed is divided by 1.1 and applied once, and
			// the sprite is mirrored if it is moving right. Velocities then stay as they are until
			// the hero leaves the skating area.
			if (firstOn == false) {
				firstOn = true;
				speedFactor /= 1.1f;
				actor.velocityY = baseSpeed * speedFactor;
				if (actor.velocityX > 0f)
					actor.scaleX = -baseScaleX;
				actor.setActionId(R.id.action_skating);
				skateInit = true;
			}
			if (actor.getY() < minY || actor.getX() > maxX
					|| actor.getX() < minX) {
				actor.scaleX = baseScaleX;
				if (nextState != 0) {
					state = nextState;
				} else {
					state = 1;
				}
			}

		} else if (state == 25) // shrinking
		{
			// Set again on every step, so a bounce started mid-shrink returns here.
			nextState = 25;

			if (actor.scaleX < 0)
				actor.scaleX = Math.abs(actor.scaleX);

			// Shrinks by 0.025 per 16 ms and scales the collision box with it: at scale 0.6 the
			// box is -24 to 24 across and -72 to 0 vertically, and the 0.5 floor gives -20, 20,
			// -60, 0.
			if (actor.scaleX > 0.5f) {
				actor.scaleX = actor.scaleX - 0.025f * deltaTime;
				actor.scaleY = actor.scaleX;

				baseScaleX = actor.scaleX;
				baseScaleY = actor.scaleX;
				actor.setBounds((int) (-40 * actor.scaleX),
						(int) (40 * actor.scaleX),
						(int) (-120 * actor.scaleX), (int) (0 * actor.scaleX));
			} else {

				actor.scaleX = 0.5f;
				actor.scaleY = 0.5f;

				baseScaleX = 0.5f;
				baseScaleY = 0.5f;
				actor.setBounds((int) (-40 * actor.scaleX),
						(int) (40 * actor.scaleX),
						(int) (-120 * actor.scaleX), (int) (0 * actor.scaleX));
				state = 1;
				nextState = 0;
			}

			applyFlightForces(actor);

		} else if (state == 26) // growing back
		{
			nextState = 26;

			// Grows by 0.025 per 16 ms up to 1, the reverse of state 25, then restores the full
			// box and resumes running.
			if (actor.scaleX < 1f) {
				if (actor.scaleX < 0)
					actor.scaleX = Math.abs(actor.scaleX);
				actor.scaleX = actor.scaleX + 0.025f * deltaTime;
				actor.scaleY = actor.scaleX;

				baseScaleX = actor.scaleX;
				baseScaleY = actor.scaleX;
				actor.setBounds((int) (-40 * actor.scaleX),
						(int) (40 * actor.scaleX),
						(int) (-120 * actor.scaleX), (int) (0 * actor.scaleX));
			} else {

				actor.scaleX = 1f;
				actor.scaleY = 1f;

				baseScaleX = 1f;
				baseScaleY = 1f;
				actor.setBounds((int) (-40 * actor.scaleX),
						(int) (40 * actor.scaleX),
						(int) (-120 * actor.scaleX), (int) (0 * actor.scaleX));
				state = 1;
				nextState = 0;
			}

			applyFlightForces(actor);

		} else if (state == 28) {

			actor.state = 96;
			actor.velocityY = 0f;
			actor.velocityX = 0f;
			actor.setActionId(R.id.action_stay);

			// Alpha drops 0.02 per 16 ms, taking 50 steps from 1, while scale loses 2% of its
			// saved value each step, so both near zero together when alpha starts at 1.
			if (actor.alpha > 0f) {
				actor.alpha -= 0.02f * timer / 16f;
				actor.scaleX -= 0.02f * savedScaleX * timer / 16f;
				actor.scaleY -= 0.02f * savedScaleY * timer / 16f;

				actor.moveX(dx0 * timer / 16f);
				actor.moveY(dy0 * timer / 16f);
			} else {
				actor.alpha = 0f;
				actor.scaleX = 0f;
				actor.scaleY = 0f;

				invincible = true;
				state = 29;
			}

		} else if (state == 29) // warp out/in
		{
			// Moves the hidden hero fast toward smaller y until it passes targetY, then places it
			// at the target and plays the transfer sound.
			actor.velocityY = -8000;
			actor.velocityX = 0f;

			if (actor.getY() < targetY) {
				actor.setY(targetY);
				actor.setX(targetX);
				state = 30;
				soundPlayer.onKey(R.raw.transferout);
			}

		} else if (state == 30) {

			actor.velocityY = 0;
			actor.velocityX = 0f;

			if (actor.alpha < alpha0) {
				actor.alpha += 0.02f * timer / 16f;

				// Chained assignment: scaleX takes the updated scaleY, so a mirrored or unequal
				// scaleX is lost until the snap below.
				actor.scaleX = actor.scaleY += 0.02f * savedScaleY * timer / 16f;
			} else {

				actor.alpha = alpha0;
				actor.scaleY = savedScaleY;
				actor.scaleX = savedScaleX;

				state = 31;
			}

		} else if (state == 31) {

			// Restores the vertical velocity saved by transferTo and resumes the queued state or
			// running.
			actor.velocityY = velocityY0;
			actor.setActionId(R.id.action_run);
			if (nextState != 0)
				state = nextState;
			else
				state = 1;

		} else if (state == 32) {

			actor.velocityX = 0f;
			// Adds 8 per step regardless of elapsed time, so from -1100 it takes 138 steps to
			// reach 0, after which the hero turns dizzy.
			actor.velocityY += 8;
			actor.setSpeed(levelBase);
			if (actor.velocityY >= 0f) {
				state = 3;

			}

		}
	}

	public final void setSoundPlayer(GameScreen dragonRush) {
		this.soundPlayer = dragonRush;

	}

	public static boolean isFlying() {
		if (state == 15 || state == 17 || state == 18)
			return true;
		return false;
	}

	public static boolean isRunning() {
		if (state == 1)
			return true;
		return false;
	}

	public static boolean isIdle() {
		if (state == 2)
			return true;
		return false;
	}

	public static boolean isDizzy() {
		if (state == 3)
			return true;
		return false;
	}

	public static boolean isStunned() {
		if (state == 4)
			return true;
		return false;
	}

	public static boolean isTransferring() {
		if (state == 28 || state == 29 || state == 30 || state == 31)
			return true;
		return false;
	}

	public static boolean isBouncing() {
		// Includes the setup states 16 and 23, so pickups are blocked from the moment a bounce is
		// requested.
		if (state == 7 || state == 8 || state == 16 || state == 21
				|| state == 22 || state == 23)
			return true;
		return false;
	}

	public static boolean isSpinUp() {
		if (state == 13)
			return true;
		return false;
	}

	public static boolean isSpinDown() {
		if (state == 14)
			return true;
		return false;
	}
	
	/**
	 * Sets the vertical speed from baseSpeed times speedFactor and derives the sideways drift from
	 * it, clamped to 800 either way. It then decays speedFactor by a band-dependent amount and
	 * matches the animation speed to that band. The decay comes after the velocity is set, so it
	 * shows on the next step.
	 */
	private void applyFlightForces(PhysicsActor actor) {

		actor.velocityY = baseSpeed * speedFactor;

		// With baseSpeed -1100, this stop triggers once speedFactor falls below about 0.055.
		if (actor.velocityY > -60f) {
			speedFactor = 0f;
			actor.velocityX = 0f;
			actor.velocityY = 0f;
			state = 3;
			nextState = 0;
		}

		if (!isMirror)
			lift = -actor.velocityY / 2.5f;
		else
			lift = actor.velocityY / 2.5f;

		actor.velocityX = -dragFactor * (lift);
		if (actor.velocityX > (1100 - 300))
			actor.velocityX = (1100 - 300);
		else if (actor.velocityX < -(1100 - 300))
			actor.velocityX = -(1100 - 300);

		// From 1, the top band loses 0.0035 per 16 ms and takes 58 steps to reach 0.8; the next
		// band loses 0.0065 per 16 ms and takes 39 steps to reach 0.55.
		if (speedFactor > 0.8) {
			speedFactor -= 0.0035 * deltaTime;
			actor.setSpeed(levelHigh);
		} else if (speedFactor > 0.55) {
			speedFactor -= 0.0065 * deltaTime;
			actor.setSpeed(levelMid);
		} else if (speedFactor > 0.25) {
			speedFactor -= 0.003 * deltaTime;
			actor.setSpeed(levelLow);
		} else {
			speedFactor -= 0.0015 * deltaTime;
			actor.setSpeed(levelBase);
		}

	}

	/**
	 * Only sets the state; the matching setup branch runs on the next step.
	 */
	public static void bounce() {
		state = 16;
	}

	public static void gasBounce() {
		state = 23;
		jumpFlag = 1;
	}

	public static void shrink() {
		state = 25;
		nextState = 25;
	}

	public static void growBack() {
		state = 26;
		nextState = 26;
	}

	public static void flip() {
		// isMirror reverses the sign of lift, and with it the sideways drift, in every flight and
		// coast step.
		isMirror = true;
		heroSprite.skewX = 0.4f;
		heroSprite.skewY = 1f;
		heroSprite.skewZ = 0.5f;

	}

	public static void unflip() {
		isMirror = false;
		heroSprite.skewX = 1f;
		heroSprite.skewY = 1f;
		heroSprite.skewZ = 1f;
	}

	public static void setReturn() {
		state = 32;
		nextState = 32;
	}

	public static void coasting() {
		state = 9;
	}

	public static void coastingRight() {
		state = 10;
	}

	/**
	 * Starts skating (state 11) and records the y limit and x range whose exit ends it.
	 */
	public static void isSkating(int yCoord,int x1, int x2) {
		state = 11;
		minY = yCoord;
		minX = x1;
		maxX = x2;
	}

	public static void setBackForStoring() {
		state = 3;
		savedX = heroSprite.getX();
		savedY = heroSprite.getY();

		setBack = true;
		nextState = 0;
	}

	public static void burst() {
		state = 12;
		nextState = 0;
	}

	public static void startFlight() {
		// Setting both fields means a bounce during flight returns to the flight setup.
		nextState = 17;
		state = 17;
	}

	public static void endFlight() {
		nextState = 18;
		state = 18;
	}

	public static void fade() {
		heroSprite.alpha = 0.5f;
	}

	public static void unfade() {
		heroSprite.alpha = 1f;
	}


}
