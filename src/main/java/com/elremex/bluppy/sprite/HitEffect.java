/*
 * Shows a short hit burst to the left, right or centre of an anchor actor. The static activate
 * methods choose the side and play the hit sound, and all instances share the side flags and the
 * active flag. onActorStep advances the burst only while active is false. It shows the actor at a
 * jittered position, grows and fades it each step until its scale reaches 1.4, then clears that
 * side's flag. Once no side flag is set, the next step hides the actor.
 */
package com.elremex.bluppy.sprite;

import com.doodlemobile.basket.graphics.Animation;
import com.doodlemobile.basket.physics.ActorSpawner;
import com.doodlemobile.basket.physics.GameScreen;
import com.doodlemobile.basket.physics.PhysicsActor;
import com.doodlemobile.basket.resource.ResourceManager;
import com.elremex.bluppy.R;

import java.util.Random;

public final class HitEffect extends ActorSpawner
{
	private PhysicsActor anchor;
	/**
	 * The screen is static and shared. setSound must be called before any activate method, because
	 * each one plays through it.
	 */
	private static GameScreen sound;
	private Random random;
	
	/**
	 * At most one side flag is true at a time: each activate method sets its own flag and clears
	 * the other two.
	 */
	private static boolean leftActive = false;
	private static boolean rightActive = false;
	private static boolean centerActive = false;
	
	/**
	 * This class sets active to true and never clears it, so onActorStep does nothing until other
	 * code sets it back to false.
	 */
	public static boolean active = false;
	

	public HitEffect(ResourceManager res, Animation animation)
	{
		super(res, animation);
	}
	
	public static void setSound(GameScreen s)
	{
		sound = s;
	}

	public static void activateLeft()
	{
		// A repeat call for the side already active does nothing, so the sound plays once per
		// change of side.
		if(!leftActive)
		{
			sound.onKey(R.raw.hit);	
			
			leftActive = true;
			rightActive = false;
			centerActive = false;
			active = true;
		}
	}
	
	public static void activateRight()
	{
		if(!rightActive)
		{
			sound.onKey(R.raw.hit);
			
			leftActive = false;
			rightActive = true;
			centerActive = false;
			active = true;
		}
	}
	
	public static void activateCenter()
	{
		if(!centerActive)
		{
			sound.onKey(R.raw.hit);
			
			leftActive = false;
			rightActive = false;
			centerActive = true;
			active = true;
		}
	}

	@Override
	public final PhysicsActor spawn(int x, int y, int id) 
	{
		PhysicsActor actor =  super.spawn(x, y, id);
		
		actor.setBounds(-43, 43, -56, 0);	
		
		actor.scaleX = 1.5f;
		actor.scaleY = 1.5f;
		
		actor.alpha = 1f;
		
		actor.velocityY = 0;
		actor.velocityX = 0;
			
		actor.state = 96;
		
		// random is created here, so spawn must run before onActorStep reaches nextInt.
		random = new Random(System.currentTimeMillis());
		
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
		
		if(!active)
		{
			if(centerActive)
			{
				if(!actor.isVisible())
				{
					actor.setVisible(true);
					
					// nextInt(80) - 40 gives a jitter from -40 to 39. It is stored in the velocity
					// fields and reused as the position offset.
					actor.velocityX = (random.nextInt(80) - 40);
					actor.velocityY = (random.nextInt(80) - 40);
					// The centre burst sits at the anchor's Y minus 120, with the full ±40 jitter
					// on both axes.
					actor.setPosition(anchor.getX() + actor.velocityX, anchor.getY() - 120 + actor.velocityY);
					
					actor.scaleX = 1f;
					actor.scaleY = 1f;
					actor.alpha = 1f;
				}
				else
				{
					// Grow and fade out until the effect ends
					actor.scaleX += 0.01;
					actor.scaleY += 0.01;
					actor.alpha -= 0.008;
					
					// Starting at scale 1 and adding 0.01 per step, this ends after about 40
					// steps, with alpha near 0.68. The actor stays visible until the final branch
					// hides it on a later step.
					if(actor.scaleX >= 1.4)
					{
						centerActive = false;
						
						actor.velocityY = 0;
						actor.velocityX = 0;
					}
				}
			}
			else if(leftActive)
			{
				if(!actor.isVisible())
				{
					actor.setVisible(true);
					
					actor.velocityX = (random.nextInt(80) - 40);
					actor.velocityY = (random.nextInt(80) - 40);
					// The side bursts sit 80 units left or right of the anchor and 70 off its Y,
					// with the jitter cut to a third.
					actor.setPosition(anchor.getX() - 80 + actor.velocityX/3, anchor.getY() - 70 + actor.velocityY/3);
					
					actor.scaleX = 1f;
					actor.scaleY = 1f;
					actor.alpha = 1f;
				}
				else
				{
					actor.scaleX += 0.01;
					actor.scaleY += 0.01;
					actor.alpha -= 0.008;
					
					if(actor.scaleX >= 1.4)
					{
						leftActive = false;
						
						actor.velocityY = 0;
						actor.velocityX = 0;
					}
				}
			}
			else if(rightActive)
			{
				if(!actor.isVisible())
				{
					actor.setVisible(true);
					
					actor.velocityX = (random.nextInt(80) - 40);
					actor.velocityY = (random.nextInt(80) - 40);
					actor.setPosition(anchor.getX() + 80 + actor.velocityX/3, anchor.getY() - 70 + actor.velocityY/3);
					
					actor.scaleX = 1f;
					actor.scaleY = 1f;
					actor.alpha = 1f;
				}
				else
				{
					actor.scaleX += 0.01;
					actor.scaleY += 0.01;
					actor.alpha -= 0.008;
					
					if(actor.scaleX >= 1.4)
					{
						rightActive = false;
						
						actor.velocityY = 0;
						actor.velocityX = 0;
					}
				}
			}
			else if((!rightActive && !leftActive && !centerActive) && actor.isVisible())
			{
				// The actor is hidden only once every side flag is clear.
				actor.setVisible(false);
			}		
		}	
	}
}
