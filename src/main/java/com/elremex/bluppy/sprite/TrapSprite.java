/*
 * Spawns actors that pull the hero to their position on contact. On each step, a visible actor
 * re-bounds its hit box by the anchor's vertical stretch relative to Hero.baseScaleY. It then
 * tests box overlap with the anchor, unless the partner is faded to 0.2 or below, the anchor is
 * not fully opaque, or the hero is dizzy, stunned or flying. The first overlap calls Hero.moveTo
 * with the actor's X and Y. setAnchors must be called before steps run.
 */
package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.physics.ActorSpawner;
import com.doodlemobile.basket.physics.GameScreen;
import com.doodlemobile.basket.physics.PhysicsActor;
import com.doodlemobile.basket.resource.ResourceManager;

public final class TrapSprite extends ActorSpawner
{
	private PhysicsActor anchor;
	private PhysicsActor partner;
	private GameScreen sound;

	public TrapSprite(ResourceManager res, Animation animation)
	{
		super(res, animation);
	}	

	@Override
	public final PhysicsActor spawn(int x, int y, int id) 
	{
		PhysicsActor actor =  super.spawn(x, y, id);
		
		actor.setBounds(-49, 49, -64, 0);	
		
		actor.scaleX = 1f;
		actor.scaleY = 1f;
		
		actor.velocityY = 0;
		actor.velocityX = 0;
			
		actor.state = 96;
		
		return actor;
	}
	
	@Override
	public final Object createTag(int[] records, int offset) 
	{	
		return super.createTag(records, offset);
	}

	@Override
	public final void update() 	
	{	
		super.update();
	}
	
	public final void setAnchors(PhysicsActor anchor, PhysicsActor partner)
	{
		this.anchor = anchor;
		this.partner = partner;
	}

	@Override
	public final void onActorStep(PhysicsActor actor, long dt) 
	{
		if(actor.isVisible())
		{
			// Shift the hit box with the anchor's vertical stretch
			int offset = (int) ((anchor.scaleY-Hero.baseScaleY) * -280);
			// Example: an anchor scaleY 0.1 above base gives an offset of -28 and bounds of (-49,
			// 49, -92, -28). The int cast truncates toward zero, so a difference of 0.105 gives
			// -29.
			actor.setBounds(-49, 49, -64 + offset, offset);
			
			if(!(partner.alpha <= 0.2f || anchor.alpha < 1.0f || (Hero.isDizzy() || Hero.isStunned() || Hero.isFlying())))
			{
				float anchorX = anchor.getX();
				float anchorY = anchor.getY();
				float actorX = actor.getX();
				float actorY = actor.getY();
				// Contact requires the X distance to be under the sum of both maxX extents, and Y
				// to lie between the anchor's bottom extent and the actor's top extent.
				int rightSide = actor.getMaxX() + anchor.getMaxX();
				int upSide = -actor.getMinY();
				int bottomSide = -anchor.getMinY();
				
				if (actorX < anchorX + rightSide && actorX > anchorX - rightSide
						&& actorY < anchorY + upSide && actorY > anchorY - bottomSide && !actor.moved)
				{
					// moved is set before the move, so the pull fires once per actor while moved
					// stays true.
					actor.moved = true;
					Hero.moveTo(actorX, actorY);
				}
			}
		}
	}
	
	public final void setSound(GameScreen screen)
	{
		sound = screen;
	}
}
