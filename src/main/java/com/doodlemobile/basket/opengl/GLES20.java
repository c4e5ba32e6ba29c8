/*
 * Forwards every GLWrapper call unchanged to the static OpenGL ES 2.0 method of the same name;
 * holding no state, each call works on the context current on the calling thread.
 */
package com.doodlemobile.basket.opengl;

/**
 * OpenGL ES 2.0 through Android's android.opengl.GLES20. The bgl calls are in the basketgl2
 * library, which EglHelper loads.
 */
final class GLES20 implements GLWrapper {
	public final void glBlendFunc(int sfactor, int dfactor) {
		android.opengl.GLES20.glBlendFunc(sfactor, dfactor);
	}

	public final void glEnable(int cap) {
		android.opengl.GLES20.glEnable(cap);
	}

	public final void glDisable(int cap) {
		android.opengl.GLES20.glDisable(cap);
	}

	public final void glClearColor(float red, float green, float blue, float alpha) {
		android.opengl.GLES20.glClearColor(red, green, blue, alpha);
	}

	public final void glClear(int mask) {
		android.opengl.GLES20.glClear(mask);
	}

	public final void glViewport(int x, int y, int width, int height) {
		android.opengl.GLES20.glViewport(x, y, width, height);
	}

	public final void glScissor(int x, int y, int width, int height) {
		android.opengl.GLES20.glScissor(x, y, width, height);
	}

	/**
	 * Acts on the texture bound to target at the time of the call.
	 */
	public final void glTexParameterf(int target, int pname, float param) {
		android.opengl.GLES20.glTexParameterf(target, pname, param);
	}

	/**
	 * Native, so it throws UnsatisfiedLinkError if called before basketgl2 is loaded.
	 */
	public final native void bglLoadBuildingInResources();
}
