/*
 * Tests of the SDK outside the pages: session start, score submission through GameCenterLauncher,
 * the test page, analytics upload, the request classes the pages use, and image URL building. Each
 * runs against a fresh GameCenterServer. The class also holds the helpers startServer and await,
 * which FacebookTest and GameCenterPagesTest reuse. startServer sets up the app and SDK so the
 * next SdkInitializer.initialize behaves as in a new process. await is how every test waits for
 * background requests and the main-thread callbacks they post.
 */
package com.doodlemobile.gamecenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.doodlemobile.gamecenter.api.ImageUploadRequest;
import com.doodlemobile.gamecenter.data.AppInfo;
import com.doodlemobile.gamecenter.data.ConfigValues;
import com.doodlemobile.gamecenter.net.ImageDownloader;
import com.doodlemobile.gamecenter.net.RequestExecutor;
import com.doodlemobile.gamecenter.request.AddFriendRequest;
import com.doodlemobile.gamecenter.request.ChangeNameRequest;
import com.doodlemobile.gamecenter.request.FacebookIdRequest;
import com.doodlemobile.gamecenter.request.FriendsRequest;
import com.doodlemobile.gamecenter.request.LeaderboardRequest;
import com.doodlemobile.gamecenter.request.LogoutRequest;
import com.doodlemobile.gamecenter.request.ResultCodes;
import com.doodlemobile.gamecenter.request.SubmitScoreRequest;
import com.doodlemobile.gamecenter.util.CacheKeys;
import com.doodlemobile.server.GameCenterServer;
import com.elremex.bluppy.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {
	private GameCenterServer server;
	private Application app;

	@Before
	public void pointAtServer() throws Exception {
		server = startServer();
		app = RuntimeEnvironment.getApplication();
	}

	/** A new server stand-in, with the settings pointed at it and the SDK as in a new process. */
	public static GameCenterServer startServer() throws Exception {
		GameCenterServer server = new GameCenterServer(0);
		Application app = RuntimeEnvironment.getApplication();
		// The SDK reads its server and analytics urls from the application's meta-data, so both
		// are pointed at this server; the analytics url is the server url with "analytics"
		// appended.
		Bundle settings = shadowOf(app.getPackageManager())
				.getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
		settings.putString("doodle_mobile_server", server.url());
		settings.putString("doodle_mobile_analytics", server.url() + "analytics");
		// The SDK keeps its device info and session task for the process; each test is a new app.
		for (Field field : new Field[] { DeviceInfo.class.getDeclaredField("instance"),
				SdkInitializer.class.getDeclaredField("initTask") }) {
			field.setAccessible(true);
			// Clearing both static fields makes the next initialize build new device info and
			// start a new session task.
			field.set(null, null);
		}
		return server;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Polls up to 1000 times, each time running the main looper's queued tasks and then sleeping
	 * 10 ms, so a condition gets about ten seconds. Running the looper is what lets callbacks
	 * posted from background requests happen; a condition still false at the end fails the test.
	 */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Starts the session with the server naming the game gameName, and waits until it is kept. */
	private String startSession(String gameName) throws InterruptedException {
		// The game name is set before initialize, and each test uses its own name, so waiting for
		// it ensures this session's answer has been stored.
		server.game.put("game-name", gameName);
		SdkInitializer.initialize(Robolectric.buildActivity(Activity.class).setup().get());
		await(() -> gameName.equals(AppInfo.getName()));
		return AppInfo.getUserId();
	}

	@Test
	public void sessionStartStoresTheUserAndFeatureData() throws Exception {
		// The server's feature-timestamp of 7 should end up in ConfigValues.latestVersionCode.
		server.game.put("feature-timestamp", 7L);
		String userId = startSession("Bluppy");
		GameCenterServer.User user = server.users.get(userId);
		// The numeric app id of the manifest reaches the server.
		assertTrue(user.apps.contains("1001"));
		assertEquals(7L, ConfigValues.latestVersionCode);
	}

	static final class Outcome implements ActionCallback {
		/**
		 * Stays null until a callback arrives, which is what submit waits on; volatile lets the
		 * test thread see a value written on another thread.
		 */
		volatile Boolean success;
		public void onSuccess() { success = true; }
		public void onFailure() { success = false; }
	}

	private Outcome submit(int score) throws InterruptedException {
		Outcome outcome = new Outcome();
		GameCenterLauncher launcher = new GameCenterLauncher();
		launcher.start(app, score);
		// The listener is set only after start, and the outcome must still reach it.
		launcher.setListener(outcome);
		await(() -> outcome.success != null);
		return outcome;
	}

	@Test
	public void launcherSubmitsTheScoreAndReportsTheOutcome() throws Exception {
		String userId = startSession("Bluppy 2");
		assertTrue(submit(1234).success);
		assertEquals(Long.valueOf(1234), server.users.get(userId).scores.get("1001"));
		// With the server stopped, a second submit must report failure rather than hang or
		// succeed.
		server.stop();
		assertEquals(false, submit(99).success);
	}

	/** The SDK's test page starts the session: its Submit Score reaches the server, its dialog's Download opens the featured game. */
	@Test
	public void testPageSubmitsItsScoreAndItsDialogOpensTheFeaturedGame() throws Exception {
		server.game.put("game-name", "Rush");
		server.game.put("marketuri", "market://details?id=com.dm.rush");
		GameTestActivity page = Robolectric.buildActivity(GameTestActivity.class).setup().get();
		await(() -> "Rush".equals(AppInfo.getName()));
		page.findViewById(R.id.submitscore).performClick();
		// The test page's Submit Score button sends a score of 10.
		await(() -> Long.valueOf(10).equals(server.users.get(AppInfo.getUserId()).scores.get("1001")));

		page.findViewById(R.id.dialog).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView name = (TextView) dialog.findViewById(R.id.feature_gamename);
		await(() -> "Rush".equals(name.getText().toString()));
		dialog.findViewById(R.id.dm_dialog_ok).performClick();
		assertEquals(Uri.parse("market://details?id=com.dm.rush"), shadowOf(page).getNextStartedActivity().getData());
	}

	@Test
	public void analyticsEventsAreWrittenThenSynced() throws Exception {
		DoodleMobileAnalytics.init(app);
		DoodleMobileAnalytics.logEvent("Market Version Code = 5", "", "");
		// The label "a&b" checks that an ampersand survives the upload unchanged.
		DoodleMobileAnalytics.logEvent("ICON", "Clicks", "a&b");
		DoodleMobileAnalytics.endSession();
		File logs = new File(app.getDir(DoodleMobileAnalytics.cacheDir, 0), DoodleMobileAnalytics.logFileName);
		// Synced means the server has received one upload and the local log directory is empty
		// again.
		await(() -> server.logs.size() == 1 && logs.list().length == 0);
		// Field "a" carries the app id; "j" is a JSON array whose first entry holds the events in
		// the order they were logged.
		assertEquals("1001", server.logs.get(0).get("a"));
		JSONArray events = new JSONArray(server.logs.get(0).get("j")).getJSONObject(0).getJSONArray("events");
		assertEquals(2, events.length());
		assertEquals("a&b", events.getJSONObject(1).getString("label"));
	}

	/** The requests the game-center pages send: the server keeps what they change and answers from it. */
	@Test
	public void pageRequestsChangeAndReadWhatTheServerKeeps() throws Exception {
		String me = startSession("Bluppy 3");
		GameCenterServer.User friend = new GameCenterServer.User("f1");
		// f1 has 80 for app "1001", so they rank first, above this user's 50.
		friend.scores.put("1001", 80L);
		server.users.put("f1", friend);
		assertEquals(ResultCodes.SUCCESS, RequestExecutor.execute(new ChangeNameRequest(app, "Ann")));
		assertEquals(ResultCodes.SUCCESS, RequestExecutor.execute(new AddFriendRequest(app, "f1")));
		assertEquals(ResultCodes.SUCCESS, RequestExecutor.execute(new SubmitScoreRequest(app, 50)));
		// An id the server does not know makes AddFriendRequest fail.
		assertEquals(ResultCodes.FAILED, RequestExecutor.execute(new AddFriendRequest(app, "nobody")));

		LeaderboardRequest board = new LeaderboardRequest(app);
		assertEquals(ResultCodes.SUCCESS, RequestExecutor.execute(board));
		assertEquals("f1", board.entries.get(0).userId);
		assertEquals("Ann", board.entries.get(1).nickname);
		assertEquals(50L, board.entries.get(1).score);

		FriendsRequest friends = new FriendsRequest(app);
		RequestExecutor.execute(friends);
		// The response holds "friends-not-play-the-game" as a string containing a JSON array; f1
		// appears there because they have no apps.
		JSONObject notPlaying = new JSONArray(new JSONObject(friends.response)
				.getString("friends-not-play-the-game")).getJSONObject(0);
		assertEquals("f1", notPlaying.getString("friend-id"));

		byte[] photo = { 1, 2, 3 };
		assertEquals(ResultCodes.SUCCESS, RequestExecutor.execute(new ImageUploadRequest(app, photo)));
		// The upload is both served by the server under the head-image key and cached locally
		// under the user id.
		assertArrayEquals(photo, ImageDownloader.download(CacheKeys.headImageKey(me)));
		assertArrayEquals(photo, ConfigValues.readBytes(me));

		// Once f1 holds Facebook id fb9, linking that id makes the server report f1 as the linked
		// user.
		friend.facebookId = "fb9";
		RequestExecutor.execute(new FacebookIdRequest(app, "fb9"));
		assertEquals("f1", AppInfo.getLinkedUserId());
		RequestExecutor.execute(new LogoutRequest(app));
		// Logging out clears the Facebook id both on the server and in AppInfo.
		assertNull(server.users.get(me).facebookId);
		assertNull(AppInfo.getFacebookId());
	}

	/** An image url keeps its path after a second //, and a secure one its https. */
	@Test
	public void imageUrlsKeepTheirPathAndASecureScheme() {
		assertEquals("http://h/a//b.png", UrlUtils.buildUrl("http://h/a//b.png"));
		assertEquals("https://h/a//b.png", UrlUtils.buildUrl("https://h/a//b.png"));
	}
}
