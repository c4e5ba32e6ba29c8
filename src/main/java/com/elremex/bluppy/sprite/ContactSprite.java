/*
 * Spawns stationary actors that react once to contact with an anchor actor. On each step, a
 * visible actor is tested for box overlap against the anchor, unless the hero is in any of the
 * listed movement states. The first overlap plays a sound, calls onUnload on the stored screen and
 * hides the actor. setAnchor and setSound must be called before steps run, because onActorStep
 * dereferences both.
 */
package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.physics.ActorSpawner;
import com.doodlemobile.basket.physics.GameScreen;
import com.doodlemobile.basket.physics.PhysicsActor;
import com.doodlemobile.basket.resource.ResourceManager;
import com.elremex.bluppy.R;

public final class ContactSprite extends ActorSpawner
{
	private PhysicsActor anchor;
	private GameScreen sound;
	
	public ContactSprite(ResourceManager res, Animation animation)
	{
		super(res, animation);
	}	

	@Override
	public final PhysicsActor spawn(int x, int y, int id) 
	{
		PhysicsActor actor =  super.spawn(x, y, id);
		
		actor.setBounds(-80, 80, -80, 0);	
		
		actor.scaleX = 1.3f;
		actor.scaleY = 1.3f;
		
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
			if(!(Hero.isDizzy() || Hero.isStunned() || Hero.isBouncing() || Hero.isSpinUp() || Hero.isSpinDown() || Hero.isFlying() || Hero.isTransferring()))
			{	
				float anchorX = anchor.getX();
				float anchorY = anchor.getY();
				float actorX = actor.getX();
				float actorY = actor.getY();
				// The horizontal reach is the sum of both maxX extents. For example, if the actor
				// reports 80 and the anchor 49, contact needs the two X positions within 129 of
				// each other. Vertically, the actor must lie above the anchor's bottom extent and
				// below its own top extent.
				int rightSide = actor.getMaxX() + anchor.getMaxX();
				int upSide = -actor.getMinY();
				int bottomSide = -anchor.getMinY();
				
				if (actorX < anchorX + rightSide && actorX > anchorX - rightSide
						&& actorY < anchorY + upSide && actorY > anchorY - bottomSide && !actor.moved)
				{
					// The sound plays before moved is set and before the actor is hidden.
					sound.onKey(R.raw.et);
					
					// moved stops the overlap from firing again while the actor lingers.
					actor.moved = true;
					sound.onUnload();
					
					actor.setVisible(false);
				}
			}
		}
	}
	
	public final void setSound(GameScreen screen)
	{
		sound = screen;
	}
}
