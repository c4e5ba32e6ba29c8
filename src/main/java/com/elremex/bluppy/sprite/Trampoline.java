/*
 * Spawns stationary trampolines at 1.25 scale and, on each step, tests a visible one against the
 * player actor. The first overlap plays a sound, calls the screen's onLoad() and hides the
 * trampoline. setPlayer and setSounds must be called before such a step.
 */
package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.physics.ActorSpawner;
import com.doodlemobile.basket.physics.GameScreen;
import com.doodlemobile.basket.physics.PhysicsActor;
import com.doodlemobile.basket.resource.ResourceManager;
import com.elremex.bluppy.R;

public final class Trampoline extends ActorSpawner {

	private PhysicsActor player;
	private GameScreen sounds;

	public Trampoline(ResourceManager res, Animation animation) {
		super(res, animation);
	}

	@Override
	public PhysicsActor spawn(int x, int y, int id) {
		PhysicsActor actor = super.spawn(x, y, id);
		actor.setBounds(-80, 80, -80, 0);
		actor.scaleX = 1.25f;
		actor.scaleY = 1.25f;
		actor.velocityX = actor.velocityY = 0.0f;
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
		
		// Unlike Apple, a step while Hero is transferring is also skipped; unlike Obstacle, the
		// player's alpha and Hero.isHeroStill() are not checked.
		if (!actor.isVisible() || Hero.isDizzy() || Hero.isStunned() || Hero.isBouncing() || Hero.isSpinUp() || 
				Hero.isSpinDown() || Hero.isFlying() || Hero.isTransferring()) {
			return;
		}
		
		float heroX = player.getX();
		float heroY = player.getY();
		float actorX = actor.getX();
		float actorY = actor.getY();
		
		int max = actor.getMaxX() + player.getMaxX();
		int actorHeight = -actor.getMinY();
		int playerHeight = -player.getMinY();
		
		// This is the same strict box as Apple's, with max as the sum of both getMaxX() values.
		// The moved flag makes the trigger fire once per trampoline.
		if (actorX < (heroX + max) && actorX > (heroX - max) && actorY < (heroY + actorHeight) && actorY > (heroY - playerHeight) && !actor.moved) {
			sounds.onKey(R.raw.et);
			actor.moved = true;
			sounds.onLoad();
			actor.setVisible(false);
		}

	}

	public void setSounds(GameScreen sounds) {
		this.sounds = sounds;
		
	}
}
