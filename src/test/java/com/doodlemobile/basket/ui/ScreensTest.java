/*
 * Builds a GameActivity whose menu and trailers come from the main menu's screen and trailer
 * files, and shows the menu once its textures have loaded. The tests then drive it frame by frame:
 * each frame advances Robolectric's clock by a chosen number of milliseconds before onDrawFrame,
 * so trailer timing is exact. Touches are given in layout coordinates and shifted onto the 480 x
 * 800 surface. The other screen files are only inflated and their trailers played and finished.
 * One text view's bitmap is checked pixel by pixel.
 */
package com.doodlemobile.basket.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.doodlemobile.basket.DisposableRegistry;
import com.doodlemobile.basket.GameActivity;
import com.doodlemobile.basket.opengl.GLWrapper;
import com.doodlemobile.basket.opengl.StandInGL;
import com.doodlemobile.basket.resource.ResourceManager;
import com.doodlemobile.basket.ui.trailer.Trailer;
import com.doodlemobile.basket.ui.trailer.TrailerInflater;
import com.doodlemobile.basket.ui.trailer.TrailerList;
import com.elremex.bluppy.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The screen and trailer files through UIFactory and TrailerInflater; the main menu shown by a
 * GameActivity on the stand-in GL.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {
	/**
	 * Acts both as the UIFactory callback that builds each view and as the listener of every
	 * button. It records the last click, sound level and finished trailer for the tests to read.
	 */
	public static class MenuActivity extends GameActivity implements UIListener, UICallback {
		Button clicked;
		float soundVolume = -1;
		Trailer finished;
		UIView menu;
		TrailerList trailers;

		@Override
		public void onCreate(Bundle bundle) {
			super.onCreate(bundle);
			initGLView();
			menu = new UIFactory(resourceManager, this).inflate(resourceManager.getXml(R.xml.ui_mainmenu));
			trailers = new TrailerInflater(resourceManager).inflate(resourceManager.getXml(R.xml.uit_mainmenu));
			// Binds the trailers to views of menu; play later looks trailers up in this list by
			// id.
			trailers.attachAll(menu);
		}

		public UIView createView(String tag, ResourceManager loader, AttributeSet attrs) {
			// the store's item list is a MapPanel of the game (Main builds it): here a plain Panel
			UIView view = UIFactory.createView(loader, tag.equals("MapPanel") ? "Panel" : tag, attrs);
			// Each Button gets this activity as its listener, so its clicks end up in
			// onButtonClick.
			if (view instanceof Button)
				((Button) view).listener = this;
			return view;
		}

		public void onButtonClick(Button button) {
			clicked = button;
		}

		public void setSoundVolume(float volume) {
			soundVolume = volume;
		}

		public void setMusicVolume(float volume) {
		}

		UIView inflate(int id) {
			return new UIFactory(resourceManager, this).inflate(resourceManager.getXml(id));
		}

		TrailerList trailers(int id, UIView view) {
			TrailerList list = new TrailerInflater(resourceManager).inflate(resourceManager.getXml(id));
			list.attachAll(view);
			return list;
		}

		void play(int id) {
			// Setting transition lets the activity's frames advance this trailer and report its
			// end through onTransitionFinished, which the test reads back through finished.
			transition = trailers.findTrailer(id);
			transition.play();
		}

		@Override
		protected void onTransitionFinished(Trailer trailer) {
			finished = trailer;
		}
	}

	private ActivityController<MenuActivity> controller;
	private MenuActivity activity;
	private GLWrapper gl = new StandInGL();

	@Before
	public void showMenu() throws InterruptedException {
		controller = Robolectric.buildActivity(MenuActivity.class).setup();
		activity = controller.get();
		activity.onSurfaceCreated(gl, null);
		activity.onSurfaceChanged(gl, 480, 800);
		activity.setScreens(activity.menu, null);
		// the screen's textures load first; meanwhile only the loading screen runs
		long deadline = System.currentTimeMillis() + 20000;
		// Frames run until cleanup ends or 20 seconds pass; the assertion after the loop fails if
		// loading has not ended.
		while (DisposableRegistry.isCleaning() && System.currentTimeMillis() < deadline) {
			frame(10);
			Thread.sleep(5);
		}
		assertFalse(DisposableRegistry.isCleaning());
	}

	@After
	public void close() {
		controller.destroy();
	}

	private void frame(long ms) {
		// Advancing the shadow clock first makes the frame see exactly ms elapsed.
		ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
		activity.onDrawFrame(gl);
	}

	/** A touch at a point of the 480 x 800 layout, whose origin is the centre. */
	private void touch(int action, float x, float y) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Layout (0, 0) is the centre of the 480 x 800 view, so (0, -20) becomes pixel (240, 380).
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x + 240, y + 400, 0));
		frame(10);
	}

	@Test
	public void trailersMoveScaleAndShowTheMenusViewsAndButtonsClick() {
		UIView mainPanel = activity.menu.findView(R.id.id_mainmenu_panel);
		UIView stagePanel = activity.menu.findView(R.id.id_stage_select_panel);
		Button start = (Button) activity.menu.findView(R.id.id_start_button);
		// Before its trailer plays, the main panel sits one screen width to the left.
		assertEquals(-480, mainPanel.getLayoutParams().relX, 0);

		// the panel slides in from -480 to 0 over 400 ms
		activity.play(R.id.trailer_mainmenu);
		frame(200);
		// Halfway through the 400 ms slide the panel is halfway in, at -240 within 1.
		assertEquals(-240, mainPanel.getLayoutParams().relX, 1);
		// Five more 100 ms frames pass the end, so the trailer finishes and the panel rests at 0.
		for (int i = 0; i < 5; i++)
			frame(100);
		assertEquals(R.id.trailer_mainmenu, activity.finished.getId());
		assertEquals(0, mainPanel.getLayoutParams().relX, 0);
		// laid out in the panel's coordinates: 220 x 70 around (0, -20)
		assertEquals(-110, start.left, 0);
		// A button 70 high centred at y -20 has its bottom at -20 − 35 = -55; a button 220 wide
		// has its left edge at -110.
		assertEquals(-55, start.bottom, 0);

		touch(MotionEvent.ACTION_DOWN, 0, -20);
		assertNull(activity.clicked);
		// The release at (5, -10) is still inside the button's box (x -110..110, y -55..15), so a
		// click is recorded; pressing alone records none.
		touch(MotionEvent.ACTION_UP, 5, -10);
		assertSame(start, activity.clicked);

		// pressed then released outside: no click
		activity.clicked = null;
		touch(MotionEvent.ACTION_DOWN, 0, -20);
		// y 200 lies outside the button, so releasing there ends the press without a click.
		touch(MotionEvent.ACTION_UP, 0, 200);
		assertNull(activity.clicked);

		activity.play(R.id.trailer_mainmenu_to_stageselect);
		for (int i = 0; i < 5; i++)
			frame(100);
		// After this trailer the main panel is off screen at -480 again and the stage panel has
		// taken its place.
		assertEquals(-480, mainPanel.getLayoutParams().relX, 0);
		assertEquals(0, stagePanel.getLayoutParams().relX, 0);

		UIView characters = activity.menu.findView(R.id.id_select_character_panel);
		assertFalse(characters.isVisible());
		activity.play(R.id.trailer_character_select);
		frame(100);
		assertTrue(characters.isVisible());
		// 100 ms into the trailer the character panel is shown at scale 0.6; three more frames
		// bring it to full size.
		assertEquals(0.6f, characters.getLayoutParams().scaleX, 0.01f);
		for (int i = 0; i < 3; i++)
			frame(100);
		assertEquals(1, characters.getLayoutParams().scaleY, 0);

		// a disabled button takes no touch
		Button play = (Button) activity.menu.findView(R.id.id_play_button);
		// While this button is disabled, the touches at (0, 170) below leave clicked null.
		play.setEnabled(false);
		touch(MotionEvent.ACTION_DOWN, 0, 170);
		touch(MotionEvent.ACTION_UP, 0, 170);
		assertNull(activity.clicked);

		// the sound level button sets its linked level by where it is touched: 70% across
		activity.play(R.id.trailer_mainmenu_to_options);
		for (int i = 0; i < 4; i++)
			frame(100);
		AnimationView level = (AnimationView) activity.menu.findView(R.id.id_animation_sound_vol);
		level.setListener(activity);
		// Channel 0 is the one whose changes reach setSoundVolume. Linking the level view to the
		// sound button lets a touch on the button set the level.
		level.setChannel(0);
		((Button) activity.menu.findView(R.id.id_button_sound_vol)).setLinkedView(level);
		// A touch at x 60 lies 70% of the way across the button, so the sound level becomes 0.7.
		touch(MotionEvent.ACTION_DOWN, 60, -80);
		assertEquals(0.7f, activity.soundVolume, 0.01f);
	}

	/** Each trailer Main plays on the other screens finds its views there and runs to its end. */
	@Test
	public void theOtherScreensHoldTheViewsTheirTrailersDrive() {
		// Each row holds a screen file, its trailer file and then the ids of the trailers to play
		// and finish. The test passes only if each trailer is found, played and finished without
		// throwing.
		int[][] screens = { { R.xml.ui_game, R.xml.uit_game, R.id.trailer_helpshow, R.id.trailer_game_ready,
				R.id.trailer_tapme_show, R.id.trailer_countdown, R.id.trailer_countdown2,
				R.id.trailer_nextstageunlocked_show, R.id.trailer_winnieunlocked_show },
				{ R.xml.ui_mainmenu2, R.xml.uit_mainmenu2, R.id.trailer_mainmenu, R.id.trailer_stageto5i },
				{ R.xml.ui_story1, R.xml.uit_story1, R.id.trailer_story1 },
				{ R.xml.ui_story2, R.xml.uit_story2, R.id.trailer_story2 } };
		for (int[] screen : screens) {
			UIView view = activity.inflate(screen[0]);
			TrailerList list = activity.trailers(screen[1], view);
			for (int i = 2; i < screen.length; i++) {
				Trailer trailer = list.findTrailer(screen[i]);
				trailer.play();
				trailer.finish();
			}
		}
		UIView story = activity.inflate(R.xml.ui_story2);
		Trailer trailer = activity.trailers(R.xml.uit_story2, story).findTrailer(R.id.trailer_story2);
		trailer.play();
		assertFalse(story.findView(R.id.id_story2_yes).isVisible());
		// skipping runs the rest at once: the last picture and the yes button show
		trailer.finish();
		assertTrue(story.findView(R.id.id_story28).isVisible());
		assertFalse(story.findView(R.id.id_story27).isVisible());
		assertTrue(story.findView(R.id.id_story2_yes).isVisible());
		// skipped, it has finished and plays again
		assertEquals(Trailer.STATE_FINISHED, trailer.getState());
		// A finished trailer can be played again and reports that it is playing.
		trailer.play();
		assertEquals(Trailer.STATE_PLAYING, trailer.getState());
		// The store's MapPanel is built as a plain Panel through createView.
		UIView store = activity.inflate(R.xml.ui_store);
		activity.trailers(R.xml.uit_store, store);
		assertNotNull(store.findView(R.id.id_store_upgrade));
		assertNotNull(activity.inflate(R.xml.ui_loading2));
	}

	@Test
	public void aTextIsDrawnIntoTheBitmapItsViewShows() {
		TextView coins = (TextView) activity.menu.findView(R.id.id_stage_select_totalcoins_text);
		coins.refreshAligned();
		coins.setText("X1234");
		frame(10);
		Bitmap bitmap = coins.bitmap;
		assertEquals(200, bitmap.getWidth());
		// right-aligned in 200 x 40: white text in the right half only
		int left = 0, right = 0;
		// Only pure white pixels are counted. The text must lie wholly in columns 100 to 199 and
		// cover more than 20 pixels there.
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 40; y++)
				if (bitmap.getPixel(x, y) == Color.WHITE) {
					if (x < 100) left++;
					else right++;
				}
		assertEquals(0, left);
		assertTrue(right > 20);
		// Once the frame has run, the view also holds a texture.
		assertNotNull(coins.texture);
	}
}
