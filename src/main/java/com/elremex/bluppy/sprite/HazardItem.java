/*
 * Spawns still hazard actors and, on each step, checks whether a visible one touches the target
 * actor while the hero is in none of its bouncing, flying, dizzy, stunned, spinning or transfer
 * states. A touch hides the hazard, plays a sound through the screen and starts the hero's gas
 * bounce. setTarget and setSoundPlayer must both be called before steps run.
 */
package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.resource.ResourceManager;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.physics.ActorSpawner;
import com.doodlemobile.basket.physics.GameScreen;
import com.doodlemobile.basket.physics.PhysicsActor;
import com.elremex.bluppy.R;

public final class HazardItem extends ActorSpawner {

	public HazardItem(ResourceManager activity, Animation animation) {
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
	
	public final void setTarget(PhysicsActor target) {
		this.target = target;
	}

	private GameScreen soundPlayer;
	
	@Override
	public final void onActorStep(final PhysicsActor actor, final long deltaTime) {

		super.onActorStep(actor, deltaTime);
		if (actor.isVisible() && !Hero.isDizzy() && !Hero.isStunned()
				&& !Hero.isBouncing() && !Hero.isSpinUp() && !Hero.isSpinDown()
				&& !Hero.isFlying() && !Hero.isTransferring()) {

			
			float targetX = target.getX();
			float targetY = target.getY();

			float actorX = actor.getX();
			float actorY = actor.getY();

			// Centres overlap horizontally when they are closer than the sum of both right
			// extents: with this actor's maxX of 66 and a target maxX of 40, reach is 106.
			int reach = actor.getMaxX() + target.getMaxX();
			int actorHeight = -actor.getMinY();
			int targetHeight = -target.getMinY();

			if (actorX < targetX + reach && actorX > targetX - reach && actorY < targetY + actorHeight && actorY > targetY - targetHeight) {
				// moved is not set here, so hiding the actor is what stops a repeat hit: the
				// visibility check fails on later steps.
				if (!actor.moved) {
					actor.setVisible(false);
					soundPlayer.onKey(R.raw.gas);
					Hero.gasBounce();

				}

			}

		}
	}

	public final void setSoundPlayer(GameScreen dragonRush) {
		this.soundPlayer = dragonRush;
	}

}
