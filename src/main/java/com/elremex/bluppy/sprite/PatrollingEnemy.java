package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.physics.PhysicsActor;
import com.doodlemobile.basket.physics.GameScreen;
import com.doodlemobile.basket.physics.ActorSpawner;
import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.resource.ResourceManager;
import com.elremex.bluppy.R;

public final class PatrollingEnemy extends ActorSpawner {
	
	/**
	 * Static, so every PatrollingEnemy instance shares one state; startRush or startHappy on any
	 * instance changes the behaviour of all of them.
	 */
	private static int state=0;
	private GameScreen sound;
	public static int turnDistance = 300;
	private int speed = 150;
	private PhysicsActor target;
	private PhysicsActor bodySprite;

	public PatrollingEnemy(ResourceManager owner, Animation animation) {
		super(owner, animation);
	}
	
	@Override
	public PhysicsActor spawn(int mapX, int mapY, int id) {
		PhysicsActor sprite=super.spawn(mapX, mapY, id);
		sprite.setBounds(-60, 60, -40, 0);
		sprite.scaleX=1f;
		sprite.scaleY=1f;
		sprite.velocityY=0;
		sprite.velocityX=speed;
		bodySprite=sprite;
		sprite.state=96;
		return sprite;
	}
	
	@Override
	public Object createTag(int[] records, int offset) {
		return super.createTag(records, offset);
	}
	
	@Override
	public void update() {
		super.update();
	}
	
	public void setTarget(PhysicsActor t) {
		target=t;
	}
	
	@Override
	public void onActorStep(PhysicsActor actor, long dt) {
		super.onActorStep(actor, dt);
		if (actor.isVisible()){
		if (state == 0) {
			// Reverses once its x passes plus or minus turnDistance, so with 300 the
			// enemy patrols between -300 and 300.
			if (actor.getX() > turnDistance) {
				actor.velocityX = -speed;
				actor.scaleX = -1f;
			} else if (actor.getX() < -turnDistance) {
				actor.velocityX = speed;
				actor.scaleX = 1f;
			}
		} else if (state == 1) {
			actor.setActionId(R.id.action_o_anger);
			actor.velocityX=0;
			// States 1 and 2 only play their animation and stop; moving to 3 freezes all later
			// updates, including the hit test.
			state = 3;
		} else if (state == 2) {
			actor.setActionId(R.id.action_o_happy);
			actor.velocityX=0;
			state = 3;
		} else if (state == 3) {
			return;
		}
		// The hit test is skipped while the target is not fully opaque (below 1.0) or the hero is
		// in any listed state.
		if (target.alpha <1.0f||Hero.isDizzy()||Hero.isStunned()||Hero.isBouncing()||Hero.isSpinUp()||Hero.isSpinDown()||Hero.isFlying()||Hero.isHeroStill())
			return;
		float ax1, ay1, ax2, ay2, d1, d2, d3;
		ax1=target.getX();
		ay1=target.getY();
		ax2=actor.getX();
		ay2=actor.getY();
		d1=target.getMaxX()+actor.getMaxX();
		d2=-actor.getMinY();
		d3=-target.getMinY();
		// Overlap test: x within d1 of the target's x, y between ay1-d3 and ay1+d2. moved marks that
		// this actor has already hit.
		if (ax2<ax1+d1 && ax2>ax1-d1 && ay2<ay1+d2 && ay2>ay1-d3 && !actor.moved) {
		// A 20-unit band at each horizontal edge counts as a glancing contact: the hero skids or
		// coasts, moved stays false, and it can fire again on later frames.
		if (ax2>ax1+d1-20)	
			Hero.coastingRight();
		else if (ax2<ax1-d1+20)
			Hero.coasting();
		else if (!actor.moved){
			actor.moved = true;
			HitEffect.activateCenter();
			Hero.setBackForStoring();
		}
		}
	}
	}

	public void setSound(GameScreen s) {
		sound=s;
	}

	public void startRush() {
		state=0;
		bodySprite.setActionId(R.id.action_rush);
		if (bodySprite.scaleX>0) {
			bodySprite.velocityX=speed;
		}
		else bodySprite.velocityX=-speed;
	}
	
	public void startHappy() {
		state=2;
		bodySprite.setActionId(R.id.action_o_happy);
		if (bodySprite.getX()>=0) {
			bodySprite.scaleX=-1;
		}
		else bodySprite.scaleX=1;
		bodySprite.velocityX=0;
		// State 2 is set, then overwritten at once with 3, so this enemy freezes instead of
		// running the state-2 branch.
		state=3;
	}
}
