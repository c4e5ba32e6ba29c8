/*
 * Spawns a hint balloon that follows an anchor actor. The static mode, switched by showHints and
 * hideHints, is shared by every Balloon actor at once and is read on each step.
 */
package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.physics.ActorSpawner;
import com.doodlemobile.basket.physics.PhysicsActor;
import com.doodlemobile.basket.resource.ResourceManager;

public final class Balloon extends ActorSpawner {

	// 1 shows the balloon above the anchor, 2 hides it
	private static int mode = 2;
	private PhysicsActor anchor;

	public static void showHints() {
		mode = 1;
	}

	public static void hideHints() {
		mode = 2;
	}

	public Balloon(ResourceManager res, Animation animation) {
		super(res, animation);
	}

	@Override
	public PhysicsActor spawn(int x, int y, int id) {
		PhysicsActor actor = super.spawn(x, y, id);
		actor.setBounds(-104, 104, -88, 88);
		actor.scaleX = 1.1f;
		actor.scaleY = 1.1f;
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
	
	public void setAnchor(PhysicsActor anchor) {
		this.anchor = anchor;
	}

	@Override
	public void onActorStep(PhysicsActor actor, long actorTime) {
		super.onActorStep(actor, actorTime);
		
		// Mode 1 copies the anchor's alpha and scales the balloon by 1.1 times the anchor: an
		// anchor at y 500 with scaleY 1.0 puts the balloon at y 420 with scale 1.1. setAnchor must
		// come before a mode 1 step, and other mode values change nothing.
		switch (mode) {
		case 1:
			actor.setVisible(true);
			actor.scaleX = 1.1f * anchor.scaleX;
			actor.scaleY = 1.1f * anchor.scaleY;
			actor.alpha = anchor.alpha;
			actor.setPosition(anchor.getX(), anchor.getY() - (80.0f * anchor.scaleY));
			break;
		case 2:
			actor.setVisible(false);
			break;
		}
	}

}
