package com.doodlemobile.basket.physics;

public final class ActorList {
	
	private ActorSpawner[] actors;
	
	/**
	 * Linear scan that returns the first spawner whose id matches, or null when none does.
	 */
	final ActorSpawner findActor(int actorId) {
		for (int i = 0; i < actors.length; i++)
			if (actors[i].actorId == actorId)
				return actors[i];
		
		return null;
	}
}
