/*
 * Base class with an empty per-frame callback that receives the render queue.
 */
package com.doodlemobile.basket;

public class FrameListener {

	public void onFrame(RenderQueue renderQueue) {
	}

}
