/*
 * Spawns stationary trees whose bounds depend on a per-stage action id, and assignTree can switch
 * a tree's stage by scroll position. On each step a visible tree is tested against the player
 * actor with a fixed hit box per stage. Side overlaps call a sideways Hero method on every step,
 * while an inner overlap hits once through the moved flag. setStageBounds must come before
 * assignTree, and setPlayer before stepping.
 */
package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.physics.ActorSpawner;
import com.doodlemobile.basket.physics.GameScreen;
import com.doodlemobile.basket.physics.PhysicsActor;
import com.doodlemobile.basket.resource.ResourceManager;
import com.elremex.bluppy.R;

public final class Tree extends ActorSpawner {

	private PhysicsActor player;
	private GameScreen sounds;
	/**
	 * These stage boundaries are y values, written only by setStageBounds and read by assignTree.
	 */
	private int stage2Y;
	private int stage3Y;
	private int stage4Y;
	private int stage5Y;

	public Tree(ResourceManager res, Animation animation) {
		super(res, animation);
	}

	@Override
	public PhysicsActor spawn(int x, int y, int id) {
		PhysicsActor actor = super.spawn(x, y, id);
		// The last setBounds value is -30 for stages 3 to 5 and 0 for stages 1 and 2. An unmatched
		// id keeps the bounds that super.spawn set.
		switch (id) {
		case R.id.action_stage1tree:
			actor.setBounds(-70, 70, -180, 0);
			actor.scaleX = 1.2f;
			actor.scaleY = 1.2f;
			actor.velocityX = actor.velocityY = 0.0f;
			break;
		case R.id.action_stage2tree:
			actor.setBounds(-60, 60, -180, 0);
			actor.scaleX = 1.2f;
			actor.scaleY = 1.2f;
			actor.velocityX = actor.velocityY = 0.0f;
			break;
		case R.id.action_stage3tree:
			actor.setBounds(-100, 100, -180, -30);
			actor.scaleX = 1.2f;
			actor.scaleY = 1.2f;
			actor.velocityX = actor.velocityY = 0.0f;
			break;
		case R.id.action_stage4tree:
			actor.setBounds(-80, 80, -180, -30);
			actor.scaleX = 1.2f;
			actor.scaleY = 1.2f;
			actor.velocityX = actor.velocityY = 0.0f;
			break;
		case R.id.action_stage5tree:
			actor.setBounds(-90, 90, -180, -30);
			actor.scaleX = 1.2f;
			actor.scaleY = 1.2f;
			actor.velocityX = actor.velocityY = 0.0f;
			break;
		}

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

	/**
	 * The boundaries (y) where stages 2 to 5 begin.
	 */
	public void setStageBounds(int stage2Y, int stage3Y, int stage4Y, int stage5Y) {
		this.stage2Y = stage2Y;
		this.stage3Y = stage3Y;
		this.stage4Y = stage4Y;
		this.stage5Y = stage5Y;
	}

	public void setPlayer(PhysicsActor player) {
		this.player = player;
	}

	/**
	 * Smaller scrollY maps to later stages, each taking effect 768 past its boundary. With stage2Y
	 * -2000 and stage3Y -4000, scrollY -3000 picks stage 2, while -2500 matches no branch and the
	 * id stays as it is. Only the id and bounds change, never the scale, and no branch sets stage
	 * 1.
	 */
	public void assignTree(PhysicsActor actor, int scrollY) {
		int current = actor.getActionId();
		if ((scrollY <= (stage5Y - 768)) && (current != R.id.action_stage5tree)) {
			actor.setActionId(R.id.action_stage5tree);
			actor.setBounds(-90, 90, -180, -30);
		} else if ((scrollY <= (stage4Y - 768)) && (scrollY > stage5Y)
				&& (current != R.id.action_stage4tree)) {
			actor.setActionId(R.id.action_stage4tree);
			actor.setBounds(-80, 80, -180, -30);
		} else if ((scrollY <= (stage3Y - 768)) && (scrollY > stage4Y)
				&& (current != R.id.action_stage3tree)) {
			actor.setActionId(R.id.action_stage3tree);
			actor.setBounds(-100, 100, -180, -30);
		} else if ((scrollY <= (stage2Y - 768)) && (scrollY > stage3Y)
				&& (current != R.id.action_stage2tree)) {
			actor.setActionId(R.id.action_stage2tree);
			actor.setBounds(-60, 60, -180, 0);
		}
	}

	@Override
	public void onActorStep(PhysicsActor actor, long actorTime) {
		super.onActorStep(actor, actorTime);

		// These are the same skip rules as Obstacle's, including a faded player and
		// Hero.isHeroStill().
		if (!actor.isVisible() || player.alpha < 1.0F || Hero.isDizzy()
				|| Hero.isStunned() || Hero.isBouncing() || Hero.isSpinUp()
				|| Hero.isSpinDown() || Hero.isFlying() || Hero.isHeroStill()) {
			return;
		}
		float heroX = player.getX();
		float heroY = player.getY();
		float obstacleX = actor.getX();
		float obstacleY = actor.getY();

		int width = actor.getMaxX() + player.getMaxX();
		int height = -actor.getMinY();
		int bottom = -player.getMinY();
		// width bounds the left edge of the test and max bounds the right edge. Every case below
		// gives them the same value, and the default keeps the sprite-based sum of getMaxX()
		// values.
		int max;

		// Each tree stage uses its own fixed hit box instead of the sprite bounds
		switch (actor.getActionId()) {
		case R.id.action_stage1tree:
			height = 180;
			width = 110;
			bottom = 100;
			max = 110;
			break;
		case R.id.action_stage2tree:
			height = 180;
			width = 100;
			bottom = 100;
			max = 100;
			break;
		case R.id.action_stage3tree:
			height = 150;
			width = 140;
			bottom = 100;
			max = 140;
			break;
		case R.id.action_stage4tree:
			height = 150;
			width = 120;
			bottom = 100;
			max = 120;
			break;
		case R.id.action_stage5tree:
			height = 150;
			width = 130;
			bottom = 100;
			max = 130;
			break;
		default:
			max = width;
			break;
		}

		// For stage 3 the box is x in (heroX - 140, heroX + 140) and y in (heroY - 100, heroY +
		// 150). An x above heroX + 120 calls Hero.coastingRight(), one below heroX - 120 calls
		// Hero.coasting(), and anything between gets the hit.
		if (obstacleX < (heroX + max) && obstacleX > (heroX - width)
				&& obstacleY < (heroY + height) && obstacleY > (heroY - bottom)) {
			if (obstacleX > (heroX + max - 20.0F))
				Hero.coastingRight();
			else if (obstacleX < (heroX - width + 20.0F))
				Hero.coasting();
			else if (!actor.moved) {
				// Set first, so the hit effect and Hero.setBackForStoring() run only once per
				// tree.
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
