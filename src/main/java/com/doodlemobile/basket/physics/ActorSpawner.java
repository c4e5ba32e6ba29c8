/*
 * Creates PhysicsActor objects for one kind of map actor. Every actor it makes uses the same
 * ResourceManager and the same Animation reference. Subclasses override createTag, update and
 * onActorStep to add data and behaviour for each step.
 */
package com.doodlemobile.basket.physics;

import com.doodlemobile.basket.resource.ResourceManager;
import com.doodlemobile.basket.graphics.Animation;

public class ActorSpawner {
	
	/**
	 * Stays -1 until ActorList sets it to this spawner's index. Map records use that index to pick
	 * the spawner.
	 */
	protected int actorId;
	private ResourceManager context;
	private Animation animation;
	private int size;
	private int  animationFrame;

	public ActorSpawner(ResourceManager context,
			Animation animation) 
	{
		this.context = context;
		this.actorId = -1;
		this.animation = animation;
		this.size = 8;
	}
	
	// METHODS
	public PhysicsActor spawn( int x, int y, int animationFrame) 
	{
		// Create object
		PhysicsActor actor = new PhysicsActor(context, animation);
		// PhysicsActor.update uses this link to call onActorStep, and PhysicsLayer.findActor uses
		// it to match actors to this spawner.
		actor.owner = this;
		actor.layerIndex = -1;
		
		this.animationFrame = animationFrame;
		
		actor.setActionId(this.animationFrame);
		
		// Create tag object
		actor.tag = createTag(null, 0);
		
		actor.setX(x, 0.0f);
		actor.setY(y, 0.0f);
		
		actor.flags = 0;
		// An actor that is active when added goes straight into the physics layer's moving list.
		actor.active = true;
		
		return actor;
	}
	

	// OVERIDABLES
	
	public Object createTag(int[] indexes, int indexOffset) {
		// When loading a map, the factory passes the record array and the record's start index.
		// spawn itself passes null and 0.
		return null;
	}
	
	public void update() {
		if (animation != null) {
			animation.update();
		}
	}
	
	public void onActorStep(PhysicsActor actor, long dt) {
		// Do nothing
	}
}
