/*
 * Spawns wide actors that trigger a slip on the hero. On each step, a visible actor checks whether
 * the anchor overlaps it vertically; the check is skipped while the anchor is not fully opaque or
 * the hero is in any listed state. The first overlap plays the slip sound and passes the actor's
 * top edge and horizontal extents to Hero.isSkating. setAnchor and setSound must be called before
 * steps run.
 */
package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.physics.ActorSpawner;
import com.doodlemobile.basket.physics.GameScreen;
import com.doodlemobile.basket.physics.PhysicsActor;
import com.doodlemobile.basket.resource.ResourceManager;
import com.elremex.bluppy.R;

public final class SlipSprite extends ActorSpawner
{
	private PhysicsActor anchor;
	
	private GameScreen sound;

	public SlipSprite(ResourceManager res, Animation animation)
	{
		super(res, animation);
	}	

	@Override
	public final PhysicsActor spawn(int x, int y, int id) 
	{
		PhysicsActor actor =  super.spawn(x, y, id);
		
		actor.setBounds(-512, 512, -375, 0);	
		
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
	
	public final void setAnchor(PhysicsActor anchor)
	{
		this.anchor = anchor;
	}

	@Override
	public final void onActorStep(PhysicsActor actor, long dt) 
	{
		super.onActorStep(actor, dt);
		
		if(actor.isVisible())
		{
			// Any anchor alpha below 1.0 skips the check.
			if(!(anchor.alpha < 1.0f || (Hero.isDizzy() || Hero.isStunned() || Hero.isBouncing() || Hero.isSpinUp() || Hero.isSpinDown() || Hero.isFlying())))
			{
				// Only the vertical overlap matters here
				float anchorY = anchor.getY();
				float actorY = actor.getY();
				int upSide = -actor.getMinY();
				int bottomSide = -anchor.getMinY();
				
				// Horizontal position is ignored, so the anchor's X never prevents a trigger.
				if (actorY < anchorY + upSide
						&& actorY > anchorY - bottomSide && !actor.moved)
				{
					sound.onKey(R.raw.slip);
					// The arguments are the actor's Y plus minY, then its left and right X edges.
					// With minY at -375, the first argument is Y minus 375.
					Hero.isSkating(actor.getY() + actor.getMinY(), actor.getX()+actor.getMinX(), actor.getX()+actor.getMaxX());
					// Setting moved limits the trigger to once per actor for as long as moved
					// stays true.
					actor.moved = true;
				}
			}
		}
	}
	
	public final void setSound(GameScreen screen)
	{
		sound = screen;
	}
}
