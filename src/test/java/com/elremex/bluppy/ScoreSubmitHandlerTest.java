package com.elremex.bluppy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.doodlemobile.gamecenter.DeviceInfo;
import com.doodlemobile.gamecenter.GameCenterActivity;
import com.doodlemobile.gamecenter.SdkInitializer;
import com.doodlemobile.gamecenter.data.AppInfo;
import com.doodlemobile.gamecenter.net.RequestExecutor;
import com.doodlemobile.gamecenter.request.ChangeNameRequest;
import com.doodlemobile.server.GameCenterServer;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScoreSubmitHandlerTest {
	private GameCenterServer server;
	private Activity game;

	/** A game activity whose game center points at the server stand-in, with its session started. */
	@Before
	public void startSession() throws Exception {
		server = new GameCenterServer(0);
		Application app = RuntimeEnvironment.getApplication();
		Bundle settings = shadowOf(app.getPackageManager())
				.getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
		settings.putString("doodle_mobile_server", server.url());
		settings.putString("doodle_mobile_analytics", server.url() + "analytics");
		for (Field field : new Field[] { DeviceInfo.class.getDeclaredField("instance"),
				SdkInitializer.class.getDeclaredField("initTask") }) {
			field.setAccessible(true);
			field.set(null, null);
		}
		AppInfo.setNickname(null);
		game = Robolectric.buildActivity(Activity.class).setup().get();
		SdkInitializer.initialize(game);
		await(() -> AppInfo.getUserId() != null && server.users.containsKey(AppInfo.getUserId()));
		ScoreSubmitHandler.release();
		ScoreSubmitHandler.initialize(game);
	}

	@After
	public void stopServer() {
		ScoreSubmitHandler.release();
		server.stop();
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	private IntentForResult submit(long score) throws InterruptedException {
		ShadowToast.reset();
		ScoreSubmitHandler.submitScore(score);
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		return shadowOf(game).getNextStartedActivityForResult();
	}

	/** A new user is sent to the profile page; once named, to the leaderboard. */
	@Test
	public void submitKeepsTheBestScoreAndOpensTheGameCenter() throws Exception {
		String me = AppInfo.getUserId();
		IntentForResult opened = submit(1234);
		assertEquals("Submit Score Success.", ShadowToast.getTextOfLatestToast());
		assertEquals(Long.valueOf(1234), server.users.get(me).scores.get("1001"));
		assertEquals(GameCenterActivity.class.getName(), opened.intent.getComponent().getClassName());
		assertEquals("com.doodlemobile.gamecenter.ProfileActivity", opened.intent.getStringExtra("classname"));
		assertEquals(100002, opened.requestCode);

		RequestExecutor.execute(new ChangeNameRequest(game, "Ann"));
		opened = submit(2000);
		assertEquals(Long.valueOf(2000), server.users.get(me).scores.get("1001"));
		assertEquals("com.doodlemobile.gamecenter.LeaderBoardActivity", opened.intent.getStringExtra("classname"));
		assertEquals(100000, opened.requestCode);
		// The game center opens on the leaderboard, which lists the score.
		ListView board = (ListView) Robolectric.buildActivity(GameCenterActivity.class, opened.intent)
				.setup().get().findViewById(R.id.leaderboard_top);
		await(() -> board.getAdapter() != null && board.getAdapter().getCount() == 1);
		View row = board.getAdapter().getView(0, null, board);
		assertEquals("2000", ((TextView) row.findViewById(R.id.leaderboarder_score)).getText().toString());
	}

	@Test
	public void serverDownReportsFailureAndStaysInTheGame() throws Exception {
		server.stop();
		assertNull(submit(500));
		assertEquals("Submit Score Failed..", ShadowToast.getTextOfLatestToast());
	}
}
