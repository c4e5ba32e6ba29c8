package com.elremex.bluppy;

/**
 * Tilt steering for a rotation that is none of the four: taken as the natural orientation, the device's x axis being the screen's.
 */
final class FallbackOrientationListener extends DefaultOrientationListener {

	/**
	 * Adds nothing, so it steers exactly as in the natural orientation.
	 */
	FallbackOrientationListener(Main main) {
		super(main);
	}
}
