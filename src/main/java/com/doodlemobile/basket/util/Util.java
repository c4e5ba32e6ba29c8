package com.doodlemobile.basket.util;

import java.util.Arrays;

public final class Util {
	/**
	 * Loads the basket library, the OpenGL ES 2.0 build or else the 1.0 one, as EglHelper does.
	 */
	public static void loadNativeLibrary() {
		try {
			// The 2.0 build is tried first. Only an UnsatisfiedLinkError falls back to 1.0, and a
			// failure there propagates.
			System.loadLibrary("basketgl2");
		} catch (UnsatisfiedLinkError error) {
			System.loadLibrary("basketgl1");
		}
	}

	/**
	 * A copy of the array with the new length, of the same array type.
	 */
	public static Object[] resizeArray(Object[] array, int length) {
		// Arrays.copyOf truncates, or pads the end with null.
		return Arrays.copyOf(array, length);
	}
}
