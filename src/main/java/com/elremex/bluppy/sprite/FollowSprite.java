/*
 * Makes its actors shadow an anchor actor on each step. They copy its alpha and derive their scale
 * and vertical offset from the anchor's scaleY. A static mode shared by every instance turns
 * following on or off through enableFollow and disableFollow, and while following is off each
 * actor is hidden on its next step. setAnchor must be called first.
 */
package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.physics.ActorSpawner;
import com.doodlemobile.basket.physics.PhysicsActor;
import com.doodlemobile.basket.resource.ResourceManager;

public final class FollowSprite extends ActorSpawner
{
	private PhysicsActor anchor;
	/**
	 * 1 means follow. Any other value hides the actors.
	 */
	private static int mode = 1;
	

	public FollowSprite(ResourceManager res, Animation animation)
	{
		super(res, animation);
	}	
	
	public static void enableFollow()
	{
		mode = 1;
	}
	
	public static void disableFollow()
	{
		mode = 2;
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
	
	public final void setAnchor(PhysicsActor anchor)
	{
		this.anchor = anchor;
	}

	@Override
	public final void onActorStep(PhysicsActor actor, long dt) 
	{
		// super.onActorStep is not called, so the actor's placement comes only from the
		// setPosition calls below.
		if(mode == 1)
		{
			actor.setVisible(true);
			actor.alpha = anchor.alpha;
			
			if(anchor.scaleY >= 1.0f)
			{
				// Follow the anchor's vertical stretch at a third of its strength
				float scale = (anchor.scaleY - 1.0f);
				// Example: an anchor scaleY of 1.3 gives scale 0.3, an actor scale of 1.1, and a
				// position 30 units past the anchor's Y.
				actor.scaleX = scale/3 + 1;
				actor.scaleY = scale/3 + 1;
				actor.setPosition(anchor.getX(), anchor.getY() + scale*100);
				
				// A stunned hero with an anchor scaleX of exactly 1 overrides the position with a
				// fixed 12-unit offset.
				if(Hero.isStunned() && anchor.scaleX == 1f)
				{
					actor.setPosition(anchor.getX(), anchor.getY() + 12);
				}
			}
			else if(anchor.scaleY < 1.0f)
			{
				actor.scaleX = anchor.scaleX;
				actor.scaleY = anchor.scaleY;
				// Example: an anchor scaleY of 0.5 copies that scale and offsets Y by 6.
				actor.setPosition(anchor.getX(), anchor.getY() + (anchor.scaleY)*12);
				
				if(Hero.isStunned() && anchor.scaleX == 1f)
				{
					actor.setPosition(anchor.getX(), anchor.getY() + 12);
				}
			}
		}
		else
		{
			actor.setVisible(false);
		}
	}
}
