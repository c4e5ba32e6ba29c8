/*
 * Spawns stationary teleporters that keep a label actor placed just above them and, on each step,
 * test the anchor actor for overlap. Depending on where across the overlap the teleporter sits, it
 * calls a sideways Hero method, triggers a hit, or calls Hero.transferTo together with a hit
 * effect or the transferin sound. setLabel, setAnchor and setSounds must all be called first.
 */
package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.physics.ActorSpawner;
import com.doodlemobile.basket.physics.GameScreen;
import com.doodlemobile.basket.physics.PhysicsActor;
import com.doodlemobile.basket.resource.ResourceManager;
import com.elremex.bluppy.R;

public final class Teleporter extends ActorSpawner {

	private PhysicsActor label;
	private PhysicsActor anchor;
	private GameScreen sounds;

	public Teleporter(ResourceManager res, Animation animation) {
		super(res, animation);
	}

	@Override
	public PhysicsActor spawn(int x, int y, int id) {
		PhysicsActor actor = super.spawn(x, y, id);
		actor.setBounds(-120, 120, -200, -50);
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
	
	public void setLabel(PhysicsActor label) {
		this.label = label;
	}

	@Override
	public void onActorStep(PhysicsActor actor, long actorTime) {
        if (!actor.isVisible())
          return;
        // The label follows the teleporter even while Hero is in a skipped state, because it is
        // placed before those checks.
        label.setPosition(actor.getX(), actor.getY() - 10.0F);
        if (anchor.alpha < 1.0F || Hero.isDizzy() || Hero.isStunned() || Hero.isBouncing() || Hero.isSpinUp() ||
          Hero.isSpinDown() || Hero.isFlying() || Hero.isHeroStill())
          return;

		float heroX = anchor.getX();
		float heroY = anchor.getY();
		float obstacleX = actor.getX();
		float obstacleY = actor.getY();

		int max = actor.getMaxX() + anchor.getMaxX();
		int actorHeight = -actor.getMinY();
		int anchorHeight = -anchor.getMinY();

		// The moved guard is part of this outer test, so once any hit or transfer happens, even
		// the side pushes stop for this teleporter.
		if (obstacleX < (heroX + max) && obstacleX > (heroX - max)
				&& obstacleY < (heroY + actorHeight) && obstacleY > (heroY - anchorHeight) && !actor.moved) {

			// Zones from each edge inwards: push aside, hit, side transfer; the middle transfers directly
			if (obstacleX > (heroX + max - 20.0F)) {
				// With max 200 and heroX 0, x in (180, 200) lands here, (135, 180] is the hit, and
				// (105, 135] is the transfer with the left effect. The mirror zones apply below
				// zero, and [-105, 105] plays the transferin sound and transfers.
				Hero.coastingRight();
			} else if (obstacleX <= (heroX + max - 20.0F) && obstacleX > (heroX + max - 65.0F)) {
				HitEffect.activateCenter();
				actor.moved = true;
				Hero.setBackForStoring();
			} else if (obstacleX <= (heroX + max - 65.0F) && obstacleX > (heroX + max - 95.0F)) {
				HitEffect.activateLeft();
				actor.moved = true;
				// transferTo receives the teleporter's x, the screen's scale, and two offsets
				// divided by 50: the x gap to the anchor, and y plus getMinY() minus the anchor's
				// y. A teleporter 100 to the anchor's right gives 2.0.
				Hero.transferTo(actor.getX(), sounds.getScale(),
						(actor.getX() - anchor.getX()) / 50.0F,
						(actor.getY() + actor.getMinY() - anchor.getY()) / 50.0F);
			} else if (obstacleX < (heroX - max + 20.0F)) {
				Hero.coasting();
			} else if (obstacleX >= (heroX - max + 20.0F) && obstacleX < (heroX - max + 65.0F)) {
				HitEffect.activateCenter();
				actor.moved = true;
				Hero.setBackForStoring();
			} else if (obstacleX >= (heroX - max + 65.0F) && obstacleX < (heroX - max + 95.0F)) {
				HitEffect.activateRight();
				actor.moved = true;
				Hero.transferTo(actor.getX(), sounds.getScale(),
						(actor.getX() - anchor.getX()) / 50.0F,
						(actor.getY() + actor.getMinY() - anchor.getY()) / 50.0F);
			} else {
				sounds.onKey(R.raw.transferin);
				actor.moved = true;
				Hero.transferTo(actor.getX(), sounds.getScale(),
						(actor.getX() - anchor.getX()) / 50.0F,
						(actor.getY() + actor.getMinY() - anchor.getY()) / 50.0F);
			}
		}
	}

	public void setSounds(GameScreen sounds) {
		this.sounds = sounds;

	}

	public void setAnchor(PhysicsActor anchor) {
		this.anchor = anchor;
	}

}
