/*
 * Plays the game end to end under Robolectric through a Host, which the tests drive by frame
 * counts, taps on ids or surface points, keys, tilt and dialog buttons, and read back through its
 * text screen dump. Most tests reach the main menu with menu() or a live stage 1 run with run(),
 * and close() destroys that Host's controller after each test. Assertions check ids, music and
 * dialog entries in the dump, the hero's position and the sensor listeners.
 */
package com.elremex.bluppy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.SensorManager;
import android.view.KeyEvent;

import com.doodlemobile.basket.physics.PhysicsActor;
import com.elremex.bluppy.sprite.Hero;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The game's jobs, each played through Main in the start's Host.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/**
	 * Each test must assign it, since close() dereferences it after every test.
	 */
	private Host host;

	@After
	public void close() {
		// the engine's resources are static: the next test loads them again
		host.controller.destroy();
	}

	/**
	 * Builds a fresh Host, waits for loading, then gives 40 frames so the main menu is up before
	 * any tap.
	 */
	private Host menu() throws InterruptedException {
		host = new Host();
		host.loaded();
		host.frames(40);
		return host;
	}

	/** From the main menu: start, stage 1 (story 1 on a first play), then a tap begins the run. */
	private PhysicsActor run() throws InterruptedException {
		menu();
		host.tap("id_start_button");
		host.frames(40);
		host.tap("id_play_button");
		// Robolectric starts each test without saves, so this is a first play and story 1 appears;
		// until allows up to 600 frames.
		assertTrue(host.until("id_story1_yes", 600));
		host.tap("id_story1_yes");
		host.loaded();
		assertTrue(host.until("id_gameui_tapme", 600));
		// A tap at (240, 600) of the 480 x 800 area starts the run; the actor returned is the hero
		// the controller has selected.
		host.tap(240, 600);
		return host.main.gameController.selectedActor;
	}

	/**
	 * Reads the quoted value after id=" in the dump: for id_coins_text="12" the start lands just
	 * past the opening quote (index plus the id's length plus 2 for = and the quote), and the
	 * slice ends at the next quote, giving 12. The id must be on screen.
	 */
	private String text(String id) {
		String screen = host.screen();
		int at = screen.indexOf(id + "=\"") + id.length() + 2;
		return screen.substring(at, screen.indexOf('"', at));
	}

	@Test
	public void opensTheLoadingScreenThenTheMainMenuWithItsMusic() throws InterruptedException {
		host = new Host();
		// Before loaded() returns, the dump begins with the loading screen's line.
		assertTrue(host.screen().startsWith("loading: \"Loading...\""));
		menu();
		String screen = host.screen();
		assertTrue(screen, screen.contains("id_start_button") && screen.contains("music mainbg"));
	}

	@Test
	public void firstPlayShowsStory1ThenTheReadyAndTapTrailers() throws InterruptedException {
		menu();
		host.tap("id_start_button");
		host.frames(40);
		host.tap("id_play_button");
		host.loaded();
		assertTrue(host.screen(), host.screen().contains("id_story11") && host.screen().contains("music story1"));
		assertTrue(host.until("id_story1_yes", 600));
		host.tap("id_story1_yes");
		// Help, the tap-to-jump hint and the tap-me hint follow one after another, each with its
		// own frame budget.
		assertTrue(host.until("id_help", 100));
		assertTrue(host.until("id_gameui_taptojump", 400));
		assertTrue(host.until("id_gameui_tapme", 200));
		assertTrue(host.screen().contains("music stage1"));
	}

	@Test
	public void onA720x1200SurfaceATapWhereTheStartButtonShowsOpensTheStageSelect() throws InterruptedException {
		host = new Host(720, 1200);
		host.loaded();
		host.frames(40);
		// the start button stands at (240, 380) of the 480 x 800 play area: (360, 570) here
		host.tap(360, 570);
		host.frames(40);
		assertTrue(host.screen(), host.screen().contains("id_play_button"));
		// ScaleInfo is static: the next tests' touches are on 480 x 800 again
		host.main.onSurfaceChanged(host.gl, 480, 800);
	}

	@Test
	public void tapsMakeTheHeroJumpAndTiltSteersIt() throws InterruptedException {
		PhysicsActor hero = run();
		// Waits up to 200 frames for the running state, so the next tap's bounce can be checked.
		for (int i = 0; i < 200 && !Hero.isRunning(); i++)
			host.frames(1);
		host.tap(240, 600);
		assertTrue(Hero.isBouncing());
		int x = hero.getX();
		// Negative tilt moves the hero right and positive tilt left; each must shift it more than
		// 50 units in 20 frames.
		host.tilt(-5);
		host.frames(20);
		assertTrue(hero.getX() > x + 50);
		x = hero.getX();
		host.tilt(5);
		host.frames(20);
		assertTrue(hero.getX() < x - 50);

		// in the background the game leaves the accelerometer; back, it listens again
		ShadowSensorManager sensors = shadowOf((SensorManager) host.main.getSystemService(Context.SENSOR_SERVICE));
		host.controller.pause();
		assertTrue(sensors.getListeners().isEmpty());
		host.controller.resume();
		// Exactly one listener: resuming must not register a second copy.
		assertEquals(1, sensors.getListeners().size());
	}

	@Test
	public void coinsAndItemsPickedUpCount() throws InterruptedException {
		run();
		host.frames(60);
		assertTrue(Integer.parseInt(text("id_coins_text")) > 0);
		assertTrue(host.until("id_itemusing_panel", 300));
	}

	@Test
	public void pauseByButtonAndMenuStopsTheStageAndBackResumes() throws InterruptedException {
		PhysicsActor hero = run();
		host.frames(20);
		host.tap("id_gameui_pause");
		// Smaller y is higher: while paused y stays fixed for 60 frames, and after resuming it
		// must have dropped within 240 frames.
		int y = hero.getY();
		host.frames(60);
		assertEquals(y, hero.getY());
		host.tap("id_pause_began");
		host.frames(240);
		assertTrue(hero.getY() < y);

		// The menu key opens the same pause panel; back closes it and the run continues.
		host.key(KeyEvent.KEYCODE_MENU);
		assertTrue(host.screen().contains("id_pause_panel"));
		y = hero.getY();
		host.frames(60);
		assertEquals(y, hero.getY());
		host.key(KeyEvent.KEYCODE_BACK);
		assertFalse(host.screen().contains("id_pause_panel"));
		host.frames(240);
		assertTrue(hero.getY() < y);
	}

	@Test
	public void whenTheHeroStopsTheGameOverPanelShowsTheHeightsRetryStartsAgainAndHighScoresListTheRun()
			throws InterruptedException {
		run();
		// With no more input the run ends by itself; up to 3000 frames are allowed for the
		// game-over panel.
		assertTrue(host.until("id_gameover_panel", 3000));
		String height = text("id_height_text");
		// On a first play the run's height is both the result and the best, hence the new-record
		// mark.
		assertEquals(height, text("id_gameover_height_text"));
		assertEquals(height, text("id_gameover_highheight_text"));
		assertTrue(host.screen().contains("id_gameover_newrecord"));

		host.tap("id_gameover_again");
		host.frames(20);
		assertFalse(host.screen().contains("id_gameover_panel"));
		// Retry resets the height counter to 0 before the new run begins.
		assertEquals("0", text("id_height_text"));
		// no help after the first play
		assertFalse(host.screen().contains("id_help"));
		assertTrue(host.until("id_gameui_tapme", 400));
		host.tap(240, 600);
		assertTrue(host.until("id_gameover_panel", 3000));

		// Close returns to stage select and back to the main menu, where some numbered high-score
		// entry must hold the first run's height.
		host.tap("id_gameover_close");
		host.loaded();
		host.tap("id_select_back");
		host.frames(60);
		host.tap("id_highscores_button");
		host.frames(60);
		assertTrue(host.screen().matches(".*id_highscore_highscore\\d=\"" + height + "\".*"));
	}

	@Test
	public void backOpensTheExitDialogWhoseConfirmClosesTheGameAndCancelStays() throws InterruptedException {
		menu();
		host.key(KeyEvent.KEYCODE_BACK);
		// The negative button dismisses the exit dialog and the activity keeps running; the
		// neutral one finishes it with exit status 0.
		assertTrue(host.screen().contains("dialog: "));
		host.dialog(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(host.screen().contains("dialog: "));
		assertFalse(host.main.isFinishing());
		host.key(KeyEvent.KEYCODE_BACK);
		host.dialog(AlertDialog.BUTTON_NEUTRAL);
		assertTrue(host.main.isFinishing());
		assertEquals(Integer.valueOf(0), host.exitStatus);
	}
}
