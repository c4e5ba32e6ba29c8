/*
 * Holds one parsed map and its twelve-int actor records.
 */
package com.doodlemobile.basket.physics;

public final class LayerData {

	PhysicsMapLayer layer;
	int[] actorRecords;
}
