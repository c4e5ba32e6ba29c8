/*
 * Drives the later parts of the game through a Host: tests seed two preference files, APP_SETTING
 * for flags and settings and GAME_SETTING for coins and high scores, then build the Host so it
 * loads them. Results are read back from the screen dump, Main's fields (some by reflection) and
 * the saved preferences. mainMenu and stageSelect reach a menu with given coins and stage flags,
 * play enters a stage, and run starts it and lifts the hero a set number of meters. Each Host is
 * destroyed after the test, or earlier when the test builds another.
 */
package com.elremex.bluppy;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.doodlemobile.basket.physics.PhysicsActor;
import com.doodlemobile.basket.ui.AnimationView;
import com.doodlemobile.basket.ui.UIView;
import com.elremex.bluppy.sprite.Hero;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The game beyond stage 1, run in the start's Host: buying and unlocking stages, the second
 * character, the store, options, reset and what the saves keep.
 */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {
	private Host host;

	@After
	public void close() {
		// the engine's resources are static: the next test loads them again
		host.controller.destroy();
	}

	/**
	 * Both files come from the test application, where the tests check what the game has saved.
	 */
	private static SharedPreferences saves(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** The game on its main menu with these coins and saved flags, story 1 and help seen. */
	private Host mainMenu(long coins, String... flags) throws InterruptedException {
		// Clearing PLAYSTORY1 and FIRSTPLAY skips story 1 and the help; each given flag, such as
		// STAGE2, is saved as true.
		SharedPreferences.Editor app = saves("APP_SETTING").edit().putBoolean("PLAYSTORY1", false).putBoolean("FIRSTPLAY", false);
		for (String flag : flags)
			app.putBoolean(flag, true);
		app.commit();
		// Coins are saved under TOTALCOINS as text encoded by BigIntegerCodec from the decimal
		// number.
		saves("GAME_SETTING").edit().putString("TOTALCOINS", BigIntegerCodec.encode("" + coins)).commit();
		// A second call in one test, as supermanFrames makes, first shuts down the running Host;
		// the commits above come first so the new Host loads these values.
		if (host != null)
			host.controller.pause().stop().destroy();
		host = new Host();
		host.loaded();
		host.frames(60);
		return host;
	}

	private Host stageSelect(long coins, String... flags) throws InterruptedException {
		mainMenu(coins, flags);
		host.tap("id_start_button");
		host.frames(60);
		return host;
	}

	/** Taps and lets the dialog it asks for show. */
	private static void ask(Host host, String id) {
		host.tap(id);
		// One frame lets the dialog the tap asked for appear in the dump.
		host.frames(1);
	}

	private static void play(Host host, int stage) throws InterruptedException {
		host.tap("id_stage" + stage + "_button");
		host.frames(60);
		host.tap("id_play_button");
		host.loaded();
	}

	/** Starts the run and takes the runner this far up. */
	private static void run(Host host, int meters) throws InterruptedException {
		assertTrue(host.screen(), host.until("id_gameui_tapme", 300));
		host.tap(240, 400);
		PhysicsActor hero = host.main.gameController.selectedActor;
		// Y shrinks going up at 100 units a meter: run(host, 50) lifts the hero 5000 units, and
		// one frame lets the game count the new height.
		hero.setY(hero.getY() - 100 * meters);
		host.frames(1);
	}

	private static boolean shows(Host host, String what) {
		return host.screen().contains(what);
	}

	@Test
	public void aStageIsBoughtWithEnoughCoinsAndOpens() throws InterruptedException {
		// 1999 is one coin short of stage 2's 2000; after adding one the purchase goes through and
		// leaves X0.
		stageSelect(1999);
		host.tap("id_stage2_button");
		host.frames(60);
		ask(host, "id_play_button");
		assertTrue(host.screen(), shows(host, "dialog: Not enough coins!"));
		host.dialog(BUTTON_POSITIVE);
		host.main.addCoins(1);
		ask(host, "id_play_button");
		assertTrue(host.screen(), shows(host, "dialog: Unlock stage 2 for 2000 coins?"));
		host.dialog(BUTTON_POSITIVE);
		assertTrue(host.screen(), shows(host, "id_stage_select_totalcoins_text=\"X0\"") && !shows(host, "id_stage2_lock"));
		host.tap("id_play_button");
		host.loaded();
		assertTrue(host.screen(), shows(host, "id_energy_panel") && shows(host, "music stage2"));
	}

	@Test
	public void stages2To5PlayWithTheirMusicAndPanels() throws InterruptedException {
		stageSelect(0, "STAGE2", "STAGE3", "STAGE4", "STAGE5");
		// Main's private views are read once before the loop, so every stage is checked on these
		// same objects.
		UIView energy = ReflectionHelpers.getField(host.main, "energyPanel"), clouds = ReflectionHelpers.getField(host.main, "cloudPanel");
		AnimationView face = ReflectionHelpers.getField(host.main, "energyAnim");
		for (int stage = 2; stage <= 5; stage++) {
			play(host, stage);
			run(host, 0);
			// The clouds' position before 60 frames pass, to show they move in stage 3.
			float cloudsAt = clouds.getLayoutParams().relY;
			host.frames(60);
			assertTrue(host.screen(), shows(host, "music stage" + stage));
			assertEquals(stage == 2, energy.isVisible());
			assertEquals(stage == 3, clouds.isVisible());
			if (stage == 3) // the clouds drift by
				assertTrue(clouds.getLayoutParams().relY != cloudsAt);
			if (stage == 2) { // the face follows the runner's energy (speed), here a quarter
				for (int i = 0; i < 600 && !Hero.isRunning(); i++)
					host.frames(1);
				assertEquals(R.id.action_energy1, face.getAction());
				// Two halvings leave a quarter of the speed, which must switch the face to its
				// fourth action.
				Hero.setSpeedHalf();
				Hero.setSpeedHalf();
				host.frames(2);
				assertEquals(R.id.action_energy4, face.getAction());
			}
			// Ends the run so the game-over panel shows within 100 frames; closing it returns to
			// stage select for the next stage.
			Hero.setBackForStoring();
			assertTrue(host.until("id_gameover_panel", 100));
			host.tap("id_gameover_close");
			host.loaded();
		}
	}

	@Test
	public void aRunFarEnoughUnlocksTheNextStage() throws InterruptedException {
		stageSelect(0, "STAGE2");
		play(host, 2);
		// One meter short of UNLOCK_METERS keeps stage 3 locked; one more meter (100 units) must
		// bring the unlock notice and save STAGE3.
		run(host, RunnerStage.UNLOCK_METERS - 1);
		assertFalse(host.main.stage3Unlocked);
		PhysicsActor hero = host.main.gameController.selectedActor;
		hero.setY(hero.getY() - 100);
		assertTrue(host.screen(), host.until("id_gameui_nextstageunlocked", 60));
		assertTrue(host.main.stage3Unlocked && saves("APP_SETTING").getBoolean("STAGE3", false));
	}

	@Test
	public void afterStage5TheSecondCharacterCanRun() throws InterruptedException {
		stageSelect(0, "STAGE2", "STAGE3", "STAGE4", "STAGE5");
		play(host, 5);
		// Reaching UNLOCK_METERS in stage 5 brings story 2; skipping and accepting it returns to
		// stage 5 with the second character unlocked.
		run(host, RunnerStage.UNLOCK_METERS);
		assertTrue(host.screen(), host.until("id_skip_story2", 300) && shows(host, "music story2"));
		host.tap("id_skip_story2");
		host.tap("id_story2_yes");
		assertTrue(host.screen(), shows(host, "music stage5") && host.main.winnieUnlocked);
		// Pause then close leads to the main menu; start and play then ask for a character, and
		// picking the second one must load its sprite sheet into the hero.
		host.tap("id_gameui_pause");
		host.tap("id_pause_close");
		host.tap("id_start_button");
		host.frames(60);
		host.tap("id_play_button");
		assertTrue(host.screen(), host.until("id_character_winnie", 30));
		host.frames(20);
		host.tap("id_character_winnie");
		host.loaded();
		Object sheet = ReflectionHelpers.getField(host.main.gameController.selectedActor, "animation");
		assertEquals(R.drawable.winnie, (int) ReflectionHelpers.getField(sheet, "imageId"));
	}

	@Test
	public void theStoreSellsEachLevelAtItsPrice() throws InterruptedException {
		// Magnet upgrades cost 1000 then 1200, so 3300 - 1000 - 1200 leaves 1100, short of the
		// 1400 for the next level; shrinking's first upgrade at 500 then leaves 600.
		mainMenu(3300);
		host.tap("id_store_button");
		host.loaded();
		host.tap("id_magnet_panel");
		assertTrue(host.screen(), shows(host, "id_item_price=\"X1000\""));
		for (int level = 2; level <= 3; level++) {
			ask(host, "id_store_upgrade");
			host.dialog(BUTTON_POSITIVE);
		}
		assertTrue(host.screen(), shows(host, "id_store_totalcoins_text=\"X1100\" id_shrinking_level=\"l1\" id_invisible_level=\"l1\" id_magnet_level=\"l3\""));
		assertTrue(host.screen(), shows(host, "id_item_price=\"X1400\""));
		ask(host, "id_store_upgrade");
		assertTrue(host.screen(), shows(host, "dialog: Not enough coins!"));
		host.dialog(BUTTON_POSITIVE);
		host.tap("id_shrinking_panel");
		ask(host, "id_store_upgrade");
		host.dialog(BUTTON_POSITIVE);
		assertTrue(host.screen(), shows(host, "X600\" id_shrinking_level=\"l2\"") && host.main.totalCoins == 600);
		// The menu key keeps the store on screen; back returns to the main menu.
		host.key(KeyEvent.KEYCODE_MENU);
		assertTrue(host.screen(), shows(host, "id_store_upgrade"));
		host.key(KeyEvent.KEYCODE_BACK);
		assertTrue(host.screen(), host.until("id_mainmenu_panel", 60));
	}

	/** Frames the superman item lasts in a run of stage 1. */
	private int supermanFrames(String level) throws InterruptedException {
		// The level is saved before stageSelect builds the Host, so that run uses it.
		saves("APP_SETTING").edit().putString("SUPERMAN", BigIntegerCodec.encode(level)).commit();
		stageSelect(0, "STAGE2");
		play(host, 1);
		run(host, 0);
		UIView game = ReflectionHelpers.getField(host.main, "uiScreen");
		AnimationView item = (AnimationView) game.findView(R.id.id_itemusing);
		// Repeats onLoad until the item shown in use is superman, then counts frames while its
		// panel stays on screen.
		while (item.getAction() != R.id.action_chooseitem_superman)
			host.main.gameController.onLoad();
		int frames = 0;
		for (; shows(host, "id_itemusing_panel"); frames++)
			host.frames(1);
		return frames;
	}

	@Test
	public void anUpgradedItemLastsLonger() throws InterruptedException {
		int level1 = supermanFrames("1"), level3 = supermanFrames("3");
		// Level 3 must last over 20% more frames than level 1, each measured in a fresh Host.
		assertTrue(level1 + " " + level3, level3 > level1 * 1.2);
	}

	@Test
	public void optionsSetSoundAndMusicVolume() throws InterruptedException {
		mainMenu(0);
		host.tap("id_options_button");
		host.frames(60);
		// One tap on each volume button must leave both saved at level 5 and the music player at
		// volume 0.5.
		host.tap("id_button_sound_vol");
		host.tap("id_button_music_vol");
		host.tap("id_options_back");
		assertEquals(5, saves("APP_SETTING").getInt("SOUND", -1));
		assertEquals(5, saves("APP_SETTING").getInt("MUSIC", -1));
		assertEquals(0.5f, (float) ReflectionHelpers.getField(Main.soundPlayer, "musicVolume"), 0.01f);
	}

	@Test
	public void resetClearsTheSaves() throws InterruptedException {
		mainMenu(5000, "STAGE2");
		host.tap("id_options_button");
		host.frames(60);
		// Confirming must empty both preference files and at once zero Main's coins and relock
		// stage 2.
		ask(host, "id_reset_game");
		assertTrue(host.screen(), shows(host, "dialog: Reset the game?"));
		host.dialog(BUTTON_POSITIVE);
		assertTrue(saves("APP_SETTING").getAll().isEmpty() && saves("GAME_SETTING").getAll().isEmpty());
		assertTrue(host.main.totalCoins == 0 && !host.main.stage2Unlocked);
	}

	@Test
	public void progressSurvivesARestart() throws InterruptedException {
		// A preset best of 1000, which the run's height must follow in the list.
		saves("GAME_SETTING").edit().putString("HIGHSCORE0", BigIntegerCodec.encode("1000")).commit();
		// 2500 coins buy stage 2 for 2000 and leave 500 for the store.
		stageSelect(2500);
		host.tap("id_stage2_button");
		host.frames(60);
		ask(host, "id_play_button");
		host.dialog(BUTTON_POSITIVE);
		host.tap("id_play_button");
		host.loaded();
		run(host, 50);
		Hero.setBackForStoring();
		assertTrue(host.screen(), host.until("id_gameover_unlockmeter=\"X50\"", 100));
		// Keeps the run's height with its quotes, so it can be matched as the second high-score
		// entry's value.
		String height = host.screen().replaceAll(".*id_gameover_height_text=(\"\\d+\").*", "$1");
		host.tap("id_gameover_store");
		host.loaded();
		// The store's first upgrade goes to the shrinking item, checked as level 2 after the
		// restart.
		ask(host, "id_store_upgrade");
		host.dialog(BUTTON_POSITIVE);
		long coins = host.main.totalCoins;
		// The first Host is fully shut down so the new one starts from the saves alone.
		host.controller.pause().stop().destroy();
		host = new Host();
		host.loaded();
		host.frames(60);
		host.tap("id_highscores_button");
		host.frames(60);
		assertTrue(host.screen(), shows(host, "id_highscore_highscore0=\"1000\" id_highscore_highscore1=" + height));
		assertTrue(host.main.stage2Unlocked && host.main.totalCoins == coins && host.main.shrinkLevel == 2);
	}

	@Test
	public void effectsQueuedBeyondTwentyAllPlay() throws InterruptedException {
		mainMenu(0);
		host.tap("id_start_button");
		// 25 effects alternate between two trailers, more than twenty queued at once; 400 frames
		// later none may still wait.
		for (int i = 0; i < 25; i++)
			host.main.playEffect(i % 2 == 0 ? R.id.trailer_character_select : R.id.trailer_character_select_dismiss);
		host.frames(400);
		assertEquals(0, (int) ReflectionHelpers.getField(host.main, "pendingEffectCount"));
	}
}
