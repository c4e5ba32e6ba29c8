/*
 * Spawns stationary pickups and, on each step, tests a visible pickup against the player actor.
 * The first overlap plays the eat sound, hides the pickup, calls Hero.boostSpeedFactor() and
 * Hero.flip(), and then calls the screen's onCreate(). setPlayer and setSounds must run before
 * such a step, because both fields are read there without checks.
 */
package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.physics.ActorSpawner;
import com.doodlemobile.basket.physics.GameScreen;
import com.doodlemobile.basket.physics.PhysicsActor;
import com.doodlemobile.basket.resource.ResourceManager;
import com.elremex.bluppy.R;

public final class Apple extends ActorSpawner {

	private PhysicsActor player;
	private GameScreen sounds;

	public Apple(ResourceManager res, Animation animation) {
		super(res, animation);
	}

	@Override
	public PhysicsActor spawn(int x, int y, int id) {
		PhysicsActor actor = super.spawn(x, y, id);
		actor.setBounds(-66, 66, -91, 0);
		actor.scaleX = 1.0f;
		actor.scaleY = 1.0f;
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
		
		// Hidden pickups skip the overlap test, and so does any step while Hero reports one of
		// these states.
		if (!actor.isVisible() || Hero.isDizzy() || Hero.isStunned() || Hero.isBouncing() || Hero.isSpinUp() || 
				Hero.isSpinDown() || Hero.isFlying()) {
			return;
		}
		
		float heroX = player.getX();
		float heroY = player.getY();
		float actorX = actor.getX();
		float actorY = actor.getY();
		
		int max = actor.getMaxX() + player.getMaxX();
		int actorHeight = -actor.getMinY();
		int playerHeight = -player.getMinY();
		
		// Strict box test: if the two getMaxX() values sum to 100, a pickup at heroX + 99 overlaps
		// but one at heroX + 100 does not. The moved flag makes this fire only once per pickup.
		if (actorX < (heroX + max) && actorX > (heroX - max) && actorY < (heroY + actorHeight) && actorY > (heroY - playerHeight) && !actor.moved) {
			actor.moved = true;
			sounds.onKey(R.raw.eat);
			actor.setVisible(false);
			Hero.boostSpeedFactor();
			Hero.flip();
			sounds.onCreate();
		}

	}

	public void setSounds(GameScreen sounds) {
		this.sounds = sounds;
		
	}
}
