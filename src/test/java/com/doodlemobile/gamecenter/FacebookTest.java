/*
 * Robolectric tests that drive Facebook login and logout through the profile page's Facebook
 * button. They check what reaches the game-center server, the friends and feed that
 * AsyncGraphClient records, and the session FacebookUtils keeps in app storage. startSession
 * resets the shared static Facebook and Graph state, starts a fresh server and waits for the SDK
 * session before any page is opened. The helper logIn clicks the button and waits until the login
 * has been linked on the server. The helper sessionKept restores a new Facebook object from
 * storage to tell whether a login outlived its page.
 */
package com.doodlemobile.gamecenter;

import static com.doodlemobile.gamecenter.GameCenterTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.doodlemobile.gamecenter.data.AppInfo;
import com.doodlemobile.gamecenter.facebook.FacebookUtils;
import com.doodlemobile.server.GameCenterServer;
import com.doodlemobile.server.GameCenterServer.User;
import com.elremex.bluppy.R;
import com.facebook.android.Facebook;
import com.graph.api.AsyncGraphClient;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Facebook login, friends, feed and logout from the profile page, against the server and SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
	private GameCenterServer server;
	private Application app;
	private User me;

	@Before
	public void startSession() throws Exception {
		// GameCenterTest.startServer also clears the SDK's per-process statics, so SdkInitializer
		// below starts a new session instead of reusing an earlier test's.
		server = GameCenterTest.startServer();
		app = RuntimeEnvironment.getApplication();
		// These fields are static and live for the whole JVM, so a token, friend or feed post from
		// an earlier test would otherwise leak into this one.
		Facebook.issuedToken = null;
		AsyncGraphClient.friends.clear();
		AsyncGraphClient.feed.clear();
		server.game.put("game-name", "Bluppy");
		server.game.put("marketuri", "market://details?id=com.elremex.bluppy");
		SdkInitializer.initialize(Robolectric.buildActivity(Activity.class).setup().get());
		// Polls the main looper until the session start has stored both the user id and the game
		// name sent by the server above.
		await(() -> AppInfo.getUserId() != null && "Bluppy".equals(AppInfo.getName()));
		// The server creates the device's user during the session start; its record is fetched so
		// the tests can name it and later read its friends, scores and Facebook id.
		me = server.users.get(AppInfo.getUserId());
		me.nickname = "Me";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private GameCenterActivity open(String page) {
		// The classname extra picks the page GameCenterActivity shows; "ProfileActivity" becomes
		// com.doodlemobile.gamecenter.ProfileActivity.
		Intent intent = new Intent(app, GameCenterActivity.class).putExtra("classname", "com.doodlemobile.gamecenter." + page);
		return Robolectric.buildActivity(GameCenterActivity.class, intent).setup().get();
	}

	private boolean sessionKept() {
		Facebook session = new Facebook("YOUR_APP_ID");
		// The new object only becomes valid if FacebookUtils saved a session earlier, so this
		// reads the stored login rather than any live object.
		FacebookUtils.restoreSession(session, app);
		return session.isValid();
	}

	private GameCenterActivity logIn() throws Exception {
		GameCenterActivity activity = open("ProfileActivity");
		View button = activity.findViewById(R.id.facebook_button_icon);
		button.performClick();
		// Done once the Graph client's user id matches the Facebook id the server linked to this
		// user and the button is visible again.
		await(() -> AsyncGraphClient.userId.equals(me.facebookId) && button.getVisibility() == View.VISIBLE);
		return activity;
	}

	@Test
	public void loginLinksTheFacebookIdAndFriendsAndLogoutUnlinks() throws Exception {
		User ann = new User("a");
		ann.nickname = "Ann";
		ann.facebookId = "200";
		ann.apps.add("1001");
		server.users.put("a", ann);
		// Two Facebook friends, of whom only "200" matches a server user (Ann), so only Ann should
		// become a game-center friend.
		AsyncGraphClient.friends.put("200", "Ann Fb");
		AsyncGraphClient.friends.put("300", "Not in the game center");

		GameCenterActivity activity = logIn();
		await(() -> me.friends.contains("a"));
		assertEquals("Me", me.nickname);
		assertTrue(sessionKept());
		// The login tells the feed about the game.
		assertEquals(1, AsyncGraphClient.feed.size());
		assertEquals("I am playing a new game: Bluppy", AsyncGraphClient.feed.get(0).getString("caption"));

		((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(3).performClick();
		ListView list = (ListView) activity.findViewById(R.id.moregame_list);
		// Exactly one row, identified by the server id "a" rather than the Facebook id, so the
		// friend who is not in the game center is left out.
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1
				&& "a".equals(((FriendInfo) list.getAdapter().getItem(0)).getId()));
		View row = list.getAdapter().getView(0, null, list);
		// The row shows the server nickname, not the Facebook name "Ann Fb".
		assertEquals("Ann", ((TextView) row.findViewById(R.id.friend_name)).getText().toString());

		View button = activity.findViewById(R.id.facebook_button_icon);
		// The same button logs out once a login is kept.
		button.performClick();
		await(() -> me.facebookId == null && button.getVisibility() == View.VISIBLE);
		assertFalse(sessionKept());
		assertEquals(null, AppInfo.getFacebookId());
	}

	@Test
	public void scoreSubmitPostsOneFeedEntryOnlyWhileLoggedIn() throws Exception {
		GameCenterActivity activity = logIn();
		// The post made by the login is cleared so that the feed count below covers only the score
		// post.
		await(() -> AsyncGraphClient.feed.size() == 1);
		AsyncGraphClient.feed.clear();
		new GameCenterLauncher().start(activity, 1234);
		await(() -> Long.valueOf(1234).equals(me.scores.get("1001")) && AsyncGraphClient.feed.size() == 1);
		Bundle post = AsyncGraphClient.feed.get(0);
		assertEquals("Bluppy (Free Download From Android Market)", post.getString("name"));
		assertEquals("I set a new score record: 1234! Join with me!", post.getString("caption"));
		assertEquals("https://market.android.com/details?id=com.elremex.bluppy", post.getString("link"));

		activity.findViewById(R.id.facebook_button_icon).performClick();
		await(() -> me.facebookId == null);
		GameCenterLauncher launcher = new GameCenterLauncher();
		launcher.start(activity, 2000);
		// Waiting for the launcher to stop ensures any post it might make would already be in the
		// feed, so a size of one proves the logged-out submit posted nothing.
		await(() -> Long.valueOf(2000).equals(me.scores.get("1001")) && !launcher.running);
		assertEquals(1, AsyncGraphClient.feed.size());
	}

	/** A Facebook id the server can't take ends the login: the kept session goes and the button comes back. */
	@Test
	public void loginThatTheServerMissesLogsOutAgain() throws Exception {
		GameCenterActivity activity = open("ProfileActivity");
		View button = activity.findViewById(R.id.facebook_button_icon);
		// With the server stopped before the click, linking the Facebook id on the server fails.
		server.stop();
		button.performClick();
		await(() -> button.getVisibility() == View.VISIBLE && !sessionKept());
		assertEquals(null, AppInfo.getFacebookId());
	}
}
