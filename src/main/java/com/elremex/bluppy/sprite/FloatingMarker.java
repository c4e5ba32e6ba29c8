/*
 * Spawns a motionless marker stretched to 1.2 by 2.8. On each step it carries two attached actors
 * with it, one at y + 50 and one at x + 6, y + 330, while its alpha cycles between a fade-in and
 * an equally long invisible phase. setAttachments must run before the first step, because the step
 * positions both attached actors unconditionally.
 */
package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.resource.ResourceManager;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.physics.ActorSpawner;
import com.doodlemobile.basket.physics.PhysicsActor;

public final class FloatingMarker extends ActorSpawner {

	public FloatingMarker(ResourceManager activity, Animation animation) {
		super(activity, animation);
	}

	@Override
	public final PhysicsActor spawn(final int x, final int y, final int id) {
		final PhysicsActor actor = super.spawn(x, y, id);

		actor.setBounds(-60, 60, 0, 280);
		actor.scaleX = 1.2f;
		actor.scaleY = 2.8f;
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

	private PhysicsActor topSprite;
	private PhysicsActor footSprite;

	private float pulse = 1.0f;
	
	@Override
	public final void onActorStep(final PhysicsActor actor, final long deltaTime) {
		
		topSprite.setPosition(actor.getX(), actor.getY() + 50f);
		footSprite.setPosition(actor.getX() + 6f, actor.getY() + 330f);
		
		// Scaled to frame time: a 16 ms step adds 0.005, so the fade from 0 to 1 takes 200 such
		// steps (3.2 s), and the invisible climb from -1 to 0 takes as long.
		pulse += 0.005 * deltaTime / 16.0;

		// fades in, then restarts from an invisible phase
		if (pulse >= 1.0f) {
			pulse = -1f;
		}
		if (pulse >= 0f)
			actor.alpha = pulse;
		else
			actor.alpha = 0f;

	}

	public final void setAttachments(PhysicsActor top, PhysicsActor foot) {
		topSprite = top;
		footSprite = foot;
	}

}
