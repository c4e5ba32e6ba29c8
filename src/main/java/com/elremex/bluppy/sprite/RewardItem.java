/*
 * Spawns still pickup actors. When a visible one touches the target actor and the hero is not
 * bouncing, flying, dizzy, stunned or spinning, the pickup is hidden once and pays out a random
 * effect. The effect is either a gas bounce or, together with a speed boost, a mirror flip or a
 * score of 10, 20 or 50, each with its own sound. The target and sound player must be set before
 * steps run.
 */
package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.resource.ResourceManager;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.physics.ActorSpawner;
import com.doodlemobile.basket.physics.GameScreen;
import com.doodlemobile.basket.physics.PhysicsActor;
import com.elremex.bluppy.R;

import java.util.Random;

public final class RewardItem extends ActorSpawner {

	private GameScreen soundPlayer;

	public RewardItem(ResourceManager activity, Animation animation) {
		super(activity, animation);
	}

	@Override
	public final PhysicsActor spawn(final int x, final int y, final int id) {
		final PhysicsActor actor = super.spawn(x, y, id);
		actor.setBounds(-66, 66, -91, 0);
		actor.scaleX = 1f;
		actor.scaleY = 1f;
		actor.velocityY = 0f;
		actor.velocityX = 0f;
		actor.state = 96;
		return actor;
	}

	@Override
	public final Object createTag(final int[] records, final int offset) {
		return super.createTag(records, offset);
	}

	@Override
	public final void update() {
		super.update();
	}

	private PhysicsActor target;

	private Random r = new Random(System.currentTimeMillis());

	public final void setTarget(PhysicsActor target) {
		this.target = target;
	}

	@Override
	public final void onActorStep(final PhysicsActor actor, final long deltaTime) {

		super.onActorStep(actor, deltaTime);
		// Unlike the hazard check, a transfer in progress does not block pickups.
		if (actor.isVisible() && !Hero.isDizzy() && !Hero.isStunned()
				&& !Hero.isBouncing() && !Hero.isSpinUp() && !Hero.isSpinDown()
				&& !Hero.isFlying()) {

			float targetX = target.getX();
			float targetY = target.getY();

			float actorX = actor.getX();
			float actorY = actor.getY();

			int reach = actor.getMaxX() + target.getMaxX();
			int actorHeight = -actor.getMinY();
			int targetHeight = -target.getMinY();

			if (actorX < targetX + reach && actorX > targetX - reach && actorY < targetY + actorHeight && actorY > targetY - targetHeight) {
				if (actor.moved == false) {
					// Marking moved before anything else limits the payout to one per actor for as
					// long as moved stays true.
					actor.moved = true;
					actor.setVisible(false);

					// Values 0 to 29 split as 10 gas, 5 mirror, 8 ten-point, 5 twenty-point and 2
					// fifty-point outcomes; a roll of 23, for example, falls through to the
					// 20-point branch.
					int dropRate = r.nextInt(30);
					if (dropRate < 10) {
						soundPlayer.onKey(R.raw.gas);
						Hero.gasBounce();
					} else if (dropRate < 15) // mirror mode
					{
						soundPlayer.onKey(R.raw.eat);
						Hero.flip();
						Hero.boostSpeedFactor();
						soundPlayer.onCreate();
					} else if (dropRate < 23) { // score (10)
						soundPlayer.onKey(R.raw.coin2);
						Hero.boostSpeedFactor();
						Hero.addScore(10);
						soundPlayer.onDestroy();

					} else if (dropRate < 28) { // score (20)
						soundPlayer.onKey(R.raw.coin2);
						Hero.boostSpeedFactor();
						Hero.addScore(20);
						soundPlayer.onDestroy();

					} else { // score (50)
						soundPlayer.onKey(R.raw.coin2);
						Hero.boostSpeedFactor();
						Hero.addScore(50);
						soundPlayer.onDestroy();

					}

				}

			}

		}
	}

	public final void setSoundPlayer(GameScreen dragonRush) {
		this.soundPlayer = dragonRush;
	}
}
