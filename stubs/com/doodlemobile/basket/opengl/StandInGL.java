/*
 * Stand-in for the renderer: OpenGL ES with the native basketgl libraries, which do not exist
 * under Robolectric. It accepts every call and draws nothing; the host part hands it to the
 * Renderer callbacks in place of the GLES10/GLES20 that EglHelper would make.
 */
package com.doodlemobile.basket.opengl;

public final class StandInGL implements GLWrapper {
	public void glBlendFunc(int sfactor, int dfactor) {
	}

	public void glEnable(int cap) {
	}

	public void glDisable(int cap) {
	}

	public void glClearColor(float red, float green, float blue, float alpha) {
	}

	public void glClear(int mask) {
	}

	public void glViewport(int x, int y, int width, int height) {
	}

	public void glScissor(int x, int y, int width, int height) {
	}

	public void glTexParameterf(int target, int pname, float param) {
	}

	public void bglLoadBuildingInResources() {
	}
}
