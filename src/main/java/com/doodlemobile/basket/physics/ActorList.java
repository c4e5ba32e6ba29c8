package com.doodlemobile.basket.physics;

public final class ActorList {
	
	private ActorSpawner[] actors;

	/**
	 * A spawner's id is its index here, which the second int of an actor record names.
	 */
	ActorList(ActorSpawner[] actors) {
		this.actors = actors;
		for (int i = 0; i < actors.length; i++)
			actors[i].actorId = i;
	}
	
	/**
	 * Linear scan that returns the first spawner whose id matches, or null when none does.
	 */
	final ActorSpawner findSpawner(int actorId) {
		for (int i = 0; i < actors.length; i++)
			if (actors[i].actorId == actorId)
				return actors[i];
		
		return null;
	}
}
