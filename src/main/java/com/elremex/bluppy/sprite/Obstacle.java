/*
 * Spawns stationary obstacles whose bounds and scale depend on the action id, then on each step
 * tests a visible obstacle against the player actor. An overlap near either side edge calls a
 * sideways Hero method on every step it lasts. An overlap further in triggers
 * HitEffect.activateCenter() and Hero.setBackForStoring() once, guarded by the actor's moved flag.
 * setPlayer must be called before stepping, because the player is read without checks.
 */
package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.physics.ActorSpawner;
import com.doodlemobile.basket.physics.GameScreen;
import com.doodlemobile.basket.physics.PhysicsActor;
import com.doodlemobile.basket.resource.ResourceManager;
import com.elremex.bluppy.R;

public final class Obstacle extends ActorSpawner {

	private PhysicsActor player;
	private GameScreen sounds;

	public Obstacle(ResourceManager res, Animation animation) {
		super(res, animation);
	}

	@Override
	public PhysicsActor spawn(int x, int y, int id) {
		PhysicsActor actor = super.spawn(x, y, id);
		// One shared case covers both statues of all five stages. An id that matches no case keeps
		// whatever bounds, scale and velocity super.spawn gave it.
		switch (id) {
		case R.id.action_stage1statue1:
		case R.id.action_stage1statue2:
		case R.id.action_stage2statue1:
		case R.id.action_stage2statue2:
		case R.id.action_stage3statue1:
		case R.id.action_stage3statue2:
		case R.id.action_stage4statue1:
		case R.id.action_stage4statue2:
		case R.id.action_stage5statue1:
		case R.id.action_stage5statue2:
			actor.setBounds(-60, 60, -45, 0);
			actor.scaleX = 1.2f;
			actor.scaleY = 1.2f;
			actor.velocityX = actor.velocityY = 0.0f;
			break;
		case R.id.action_fence:
			// The fence and the gravestone are the only entries whose left and right bounds differ
			// in size.
			actor.setBounds(-55, 75, -45, 0);
			actor.scaleX = 1.1f;
			actor.scaleY = 1.1f;
			actor.velocityX = actor.velocityY = 0.0f;
			break;
		case R.id.action_bush:
			actor.setBounds(-45, 45, -45, 0);
			actor.scaleX = 1.2f;
			actor.scaleY = 1.2f;
			actor.velocityX = actor.velocityY = 0.0f;
			break;
		case R.id.action_rock:
			actor.setBounds(-40, 40, -45, 0);
			actor.scaleX = 1.3f;
			actor.scaleY = 1.3f;
			actor.velocityX = actor.velocityY = 0.0f;
			break;
		case R.id.action_bucket:
			actor.setBounds(-55, 55, -45, 0);
			actor.scaleX = 1.2f;
			actor.scaleY = 1.2f;
			actor.velocityX = actor.velocityY = 0.0f;
			break;
		case R.id.action_cactus:
			actor.setBounds(-45, 45, -45, 0);
			actor.scaleX = 1.2f;
			actor.scaleY = 1.2f;
			actor.velocityX = actor.velocityY = 0.0f;
			break;
		case R.id.action_drum:
			actor.setBounds(-50, 50, -45, 0);
			actor.scaleX = 1.2f;
			actor.scaleY = 1.2f;
			actor.velocityX = actor.velocityY = 0.0f;
			break;
		case R.id.action_pumpkin:
			actor.setBounds(-65, 65, -40, 0);
			actor.scaleX = 1.2f;
			actor.scaleY = 1.2f;
			actor.velocityX = actor.velocityY = 0.0f;
			break;
		case R.id.action_gravestone:
			actor.setBounds(-50, 40, -45, 0);
			actor.scaleX = 1.2f;
			actor.scaleY = 1.2f;
			actor.velocityX = actor.velocityY = 0.0f;
			break;
		case R.id.action_horse:
			actor.setBounds(-85, 85, -60, 0);
			actor.scaleX = 1.2f;
			actor.scaleY = 1.2f;
			actor.velocityX = actor.velocityY = 0.0f;
			break;
		case R.id.action_snowman:
			actor.setBounds(-50, 50, -45, 0);
			actor.scaleX = 1.2f;
			actor.scaleY = 1.2f;
			actor.velocityX = actor.velocityY = 0.0f;
			break;
		case R.id.action_basket:
			actor.setBounds(-40, 40, -45, 0);
			actor.scaleX = 1.2f;
			actor.scaleY = 1.2f;
			actor.velocityX = actor.velocityY = 0.0f;
			break;
		case R.id.action_plant:
			actor.setBounds(-50, 50, -45, 0);
			actor.scaleX = 1.2f;
			actor.scaleY = 1.2f;
			actor.velocityX = actor.velocityY = 0.0f;
			break;
		case R.id.action_crystal:
			actor.setBounds(-60, 60, -45, 0);
			actor.scaleX = 1.2f;
			actor.scaleY = 1.2f;
			actor.velocityX = actor.velocityY = 0.0f;
			break;
		case R.id.action_root:
			actor.setBounds(-50, 50, -45, 0);
			actor.scaleX = 1.2f;
			actor.scaleY = 1.2f;
			actor.velocityX = actor.velocityY = 0.0f;
		}

		// Set after the switch, so every obstacle gets it, whether its id matched a case or not.
		actor.state = 0x60;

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

	public void setPlayer(PhysicsActor player) {
		this.player = player;
	}

	@Override
	public void onActorStep(PhysicsActor actor, long actorTime) {
		super.onActorStep(actor, actorTime);
        // Besides hidden obstacles and the listed Hero states, a player drawn with alpha below 1
        // is skipped, so no collision counts while it is faded.
        if (!actor.isVisible() || player.alpha < 1.0F || Hero.isDizzy() || Hero.isStunned() || Hero.isBouncing() || 
          Hero.isSpinUp() || Hero.isSpinDown() || Hero.isFlying() || Hero.isHeroStill())
          return;

		float heroX = player.getX();
		float heroY = player.getY();
		float obstacleX = actor.getX();
		float obstacleY = actor.getY();

		// max is the sum of both getMaxX() values and bounds the horizontal overlap. Vertically,
		// the obstacle must lie below heroY plus its own height and above heroY minus the player's
		// height.
		int max = actor.getMaxX() + player.getMaxX();
		int actorHeight = -actor.getMinY();
		int playerHeight = -player.getMinY();

		// Worked example with max 100 and heroX 0: an obstacle at x 85 calls Hero.coastingRight(),
		// one at -85 calls Hero.coasting(), and one at 40 gets the hit, while x 100 or -100 lies
		// outside. The side pushes are not guarded by moved, so they repeat on every step.
		if (obstacleX < (heroX + max) && obstacleX > (heroX - max)
				&& obstacleY < (heroY + actorHeight) && obstacleY > (heroY - playerHeight)) {
			// Touching the outer 20 pixels on either side pushes the hero aside instead of hitting
			if (obstacleX > (heroX + max - 20.0F))
				Hero.coastingRight();
			else if (obstacleX < (heroX - max + 20.0F))
				Hero.coasting();
			else if (!actor.moved) {
				// Set before the effects, so the hit runs once for this obstacle even though an
				// overlap usually lasts several steps.
				actor.moved = true;
				HitEffect.activateCenter();
				Hero.setBackForStoring();
			}
		}
	}

	public void setSounds(GameScreen sounds) {
		this.sounds = sounds;

	}
}
