/*
 * Drives a GameActivity built by Robolectric through its renderer callbacks with StandInGL. It
 * checks that each frame updates and draws the current scene, and that a touch on the activity's
 * view reaches the scene in layout coordinates. TestScene records what it receives: the last
 * update step, how often it was drawn as a DrawCommand, and the last touch.
 */
package com.doodlemobile.basket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.doodlemobile.basket.math.MatrixStack;
import com.doodlemobile.basket.opengl.GLWrapper;
import com.doodlemobile.basket.opengl.StandInGL;
import com.doodlemobile.basket.resource.DrawCommand;
import com.doodlemobile.basket.resource.ResourceManager;
import com.doodlemobile.basket.util.TouchEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	public static class TestActivity extends GameActivity {
		@Override
		public void onCreate(Bundle bundle) {
			super.onCreate(bundle);
			// initGLView gives the content view the child that the test later dispatches its touch
			// to.
			initGLView();
		}
	}

	static class TestScene extends Scene implements DrawCommand {
		/**
		 * Starts at -1, so a value of 0 or more proves onUpdate ran.
		 */
		long elapsed = -1;
		int drawn;
		TouchEvent touch;

		TestScene(ResourceManager resourceManager) {
			super(resourceManager);
		}

		public void onUpdate(long step) {
			elapsed = step;
		}

		public void onRender(RenderQueue renderQueue) {
			// Queueing itself makes each rendered frame call draw once, which the count of 3 after
			// three frames relies on.
			renderQueue.addCommand(this);
		}

		public boolean onTouch(TouchEvent touchEvent) {
			touch = touchEvent;
			return true;
		}

		public void draw(GLWrapper gl, MatrixStack matrixStack) {
			drawn++;
		}

		public void recycle() {
		}
	}

	@Test
	public void framesUpdateTheSceneDrawItsCommandsAndTakeTouches() {
		ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
		TestActivity activity = controller.get();
		GLWrapper gl = new StandInGL();
		activity.onSurfaceCreated(gl, null);
		// The 480 x 800 surface fixes the coordinate mapping checked at the end.
		activity.onSurfaceChanged(gl, 480, 800);
		TestScene scene = new TestScene(GameActivity.resourceManager);
		activity.setScreens(null, scene);
		for (int i = 0; i < 3; i++)
			activity.onDrawFrame(gl);
		assertTrue(scene.elapsed >= 0);
		assertEquals(3, scene.drawn);

		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		content.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 120, 600, 0));
		// A frame runs before the check, so the touch only has to reach the scene by the end of
		// that frame.
		activity.onDrawFrame(gl);
		assertEquals(MotionEvent.ACTION_DOWN, scene.touch.getAction());
		// The expected values fit (120 − 240) / 480 = −0.25 and (600 − 400) / 800 = 0.25: the
		// pixel is taken from the centre and divided by the surface size.
		assertEquals(-0.25F, scene.touch.getX(), 1e-6F);
		assertEquals(0.25F, scene.touch.getY(), 1e-6F);
		controller.destroy();
	}
}
