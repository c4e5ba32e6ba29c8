/*
 * The two vertical directions, UP and DOWN, with no extra state.
 */
package com.elremex.bluppy;

enum Direction  {
	
	UP,
	
	DOWN;
	
	private Direction() {
		
	}
}
