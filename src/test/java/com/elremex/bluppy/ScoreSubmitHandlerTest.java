/*
 * Tests the high-score panel's submit button against a local game-center server started for each
 * test: pointAtServer starts it, clears the saved nickname and brings a Host to the main menu, and
 * close() stops both. submit() opens the panel when needed, taps submit, waits for the result
 * toast and returns the activity request it started. One test checks the score kept on the server
 * and the page opened without and with a nickname, the other a stopped server.
 */
package com.elremex.bluppy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.doodlemobile.gamecenter.GameCenterActivity;
import com.doodlemobile.gamecenter.GameCenterTest;
import com.doodlemobile.gamecenter.data.AppInfo;
import com.doodlemobile.gamecenter.net.RequestExecutor;
import com.doodlemobile.gamecenter.request.ChangeNameRequest;
import com.doodlemobile.server.GameCenterServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The high-score panel's submit button, through Main in the start's Host, with the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScoreSubmitHandlerTest {
	private GameCenterServer server;
	private Host host;

	@Before
	public void pointAtServer() throws Exception {
		server = GameCenterTest.startServer();
		AppInfo.setNickname(null);
		host = new Host();
		host.loaded();
		host.frames(40);
	}

	@After
	public void close() {
		host.controller.destroy();
		server.stop();
	}

	/**
	 * Polls up to 1000 times, running the main looper's pending work and sleeping 10 ms each time,
	 * so about 10 s at most, then fails if the condition still does not hold.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Submits from the high-score panel; the game center page it opens, or null. */
	private IntentForResult submit() throws InterruptedException {
		if (!host.screen().contains("id_submitscore")) {
			host.tap("id_highscores_button");
			host.frames(60);
		}
		// Clearing old toasts makes the wait end on this submit's own toast.
		ShadowToast.reset();
		host.tap("id_submitscore");
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		return shadowOf(host.main).getNextStartedActivityForResult();
	}

	/** A played run's best height reaches the server; a new user is shown the profile, a named one the leaderboard. */
	@Test
	public void submitPutsThePlayedBestOnTheServerAndOpensTheGameCenter() throws Exception {
		host.tap("id_start_button");
		host.frames(40);
		host.tap("id_play_button");
		assertTrue(host.until("id_story1_yes", 600));
		host.tap("id_story1_yes");
		assertTrue(host.until("id_gameui_tapme", 600));
		host.tap(240, 600);
		assertTrue(host.until("id_gameover_panel", 3000));
		// The best height, read from Main's private array, is what the server must receive.
		long best = ((long[]) ReflectionHelpers.getField(host.main, "highScores"))[0];
		assertTrue(best > 0);
		host.tap("id_gameover_close");
		host.loaded();
		host.tap("id_select_back");
		host.frames(60);

		IntentForResult opened = submit();
		assertEquals("Submit Score Success.", ShadowToast.getTextOfLatestToast());
		// The server keeps it per user id under the key "1001"; with no nickname set, the profile
		// page is what opens.
		assertEquals(Long.valueOf(best), server.users.get(AppInfo.getUserId()).scores.get("1001"));
		assertEquals(GameCenterActivity.class.getName(), opened.intent.getComponent().getClassName());
		assertEquals("com.doodlemobile.gamecenter.ProfileActivity", opened.intent.getStringExtra("classname"));
		assertEquals(100002, opened.requestCode);

		// Setting a nickname switches the submit's target to the leaderboard, whose single row
		// must show the same score once loaded.
		RequestExecutor.execute(new ChangeNameRequest(host.main, "Ann"));
		opened = submit();
		assertEquals("com.doodlemobile.gamecenter.LeaderBoardActivity", opened.intent.getStringExtra("classname"));
		assertEquals(100000, opened.requestCode);
		ListView board = (ListView) Robolectric.buildActivity(GameCenterActivity.class, opened.intent)
				.setup().get().findViewById(R.id.leaderboard_top);
		await(() -> board.getAdapter() != null && board.getAdapter().getCount() == 1);
		View row = board.getAdapter().getView(0, null, board);
		assertEquals(String.valueOf(best), ((TextView) row.findViewById(R.id.leaderboarder_score)).getText().toString());
	}

	@Test
	public void serverDownReportsFailureAndStaysInTheGame() throws Exception {
		// the session has started: the server knows the user
		await(() -> !server.users.isEmpty());
		server.stop();
		// With the server down no page opens and the high-score panel stays.
		assertNull(submit());
		assertEquals("Submit Score Failed..", ShadowToast.getTextOfLatestToast());
		assertTrue(host.screen().contains("id_submitscore"));
		assertFalse(host.main.isFinishing());
	}
}
