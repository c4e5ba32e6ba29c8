/*
 * Robolectric tests of the game-center pages shown inside GameCenterActivity: the leaderboard,
 * friends, a player's page, the profile and more games. Each test gets a fresh server from
 * GameCenterTest.startServer and fills it with users through me and user. It then opens a page by
 * class name, waits with loaded until the list adapter reports the expected row count, and builds
 * rows straight from the adapter to read their texts. me has to run before the page opens, because
 * it starts the SDK session that gets this device's user id from the server. Later server changes
 * reach a page when the tests click to another tab and back, which reloads it.
 */
package com.doodlemobile.gamecenter;

import static com.doodlemobile.gamecenter.GameCenterTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.doodlemobile.gamecenter.data.AppInfo;
import com.doodlemobile.gamecenter.data.ConfigValues;
import com.doodlemobile.server.GameCenterServer;
import com.doodlemobile.server.GameCenterServer.User;
import com.elremex.bluppy.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.json.simple.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The game center's pages, run against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameCenterPagesTest {
	private GameCenterServer server;
	private Application app;

	@Before
	public void pointAtServer() throws Exception {
		// Each test starts with a new server and cleared SDK statics.
		server = GameCenterTest.startServer();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The user of this device, known to the server after a session start. */
	private User me(String name) throws Exception {
		// A throwaway activity is enough to start the session; the await then lets the server's
		// answer arrive and be stored.
		SdkInitializer.initialize(Robolectric.buildActivity(Activity.class).setup().get());
		await(() -> AppInfo.getUserId() != null);
		User me = server.users.get(AppInfo.getUserId());
		me.nickname = name;
		return me;
	}

	/**
	 * A null score leaves the user without a score for app "1001", so they are not ranked. A
	 * second call with the same id replaces the earlier user in the server's map.
	 */
	private User user(String id, String name, Long score) {
		User user = new User(id);
		user.nickname = name;
		if (score != null)
			user.scores.put("1001", score);
		server.users.put(id, user);
		return user;
	}

	private GameCenterActivity open(String page) {
		Intent intent = new Intent(app, GameCenterActivity.class);
		// Without a page the classname extra is left out, and the activity shows its default page;
		// the more-games test relies on this.
		if (page != null)
			intent.putExtra("classname", "com.doodlemobile.gamecenter." + page);
		return Robolectric.buildActivity(GameCenterActivity.class, intent).setup().get();
	}

	/**
	 * The row count is part of the condition, so a list that loaded with the wrong number of rows
	 * fails through await's assertion instead of passing too early.
	 */
	private static ListView loaded(Activity activity, int id, int rows) throws Exception {
		ListView list = (ListView) activity.findViewById(id);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return list;
	}

	private static View row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row on each call. The head-image test
		// also uses this call to queue the row's image load.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static byte[] png() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A small 4 x 4 bitmap compressed to real PNG bytes, so the app can decode it as a photo.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	@Test
	public void leaderboardListsTheScoresBestFirstWithTheUsersOwnRowMarked() throws Exception {
		// Scores 90, 50 and 10 give the order Ann, Me, Bob, shown with rank prefixes such as "1.
		// Ann".
		me("Me").scores.put("1001", 50L);
		user("a", "Ann", 90L);
		user("b", "Bob", 10L);
		GameCenterActivity activity = open("LeaderBoardActivity");
		ListView list = loaded(activity, R.id.leaderboard_top, 3);
		assertEquals("1. Ann", text(row(list, 0), R.id.leaderboarder_nickname));
		assertEquals("90", text(row(list, 0), R.id.leaderboarder_score));
		assertEquals("2. Me", text(row(list, 1), R.id.leaderboarder_nickname));
		assertEquals("3. Bob", text(row(list, 2), R.id.leaderboarder_nickname));
		int[] colours = new int[3];
		for (int i = 0; i < 3; i++)
			colours[i] = ((ColorDrawable) row(list, i).findViewById(R.id.leaderboarder_item).getBackground()).getColor();
		int other = activity.getResources().getColor(R.color.dm_frame2);
		assertArrayEquals(new int[] { other, activity.getResources().getColor(R.color.dm_me), other }, colours);

		// Its title only while it shows; shown again, it loads again and lists the new score.
		assertEquals("Leaderboard", activity.titleView.getText().toString());
		// Cy, added after the first load with 70, ranks between Ann at 90 and Me at 50, so they
		// should appear second once the list reloads.
		user("c", "Cy", 70L);
		// The tabs are reached by their position in the tabs group; leaving the page and coming
		// back makes the list load again.
		ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.tabs);
		tabs.getChildAt(2).performClick();
		tabs.getChildAt(1).performClick();
		tabs.getChildAt(2).performClick();
		assertEquals("2. Cy", text(row(loaded(activity, R.id.leaderboard_top, 4), 1), R.id.leaderboarder_nickname));
		assertEquals("Profile", activity.titleView.getText().toString());
	}

	/** A head image waits while its list is flung and loads once the list settles. */
	@Test
	public void headImagesWaitWhileTheListIsFlung() throws Exception {
		me("Me");
		user("a", "Ann", 90L).photo = png();
		ListView list = loaded(open("LeaderBoardActivity"), R.id.leaderboard_top, 1);
		// The list sits in a LeaderboardHost, whose adapter exposes the pending views and the
		// image cache checked below.
		LeaderboardHost host = (LeaderboardHost) list.getParent();
		row(list, 0);
		// The first load must finish before the cache is cleared, so the next row has to load its
		// image again.
		await(() -> host.listAdapter.pendingViews.isEmpty() && !host.listAdapter.imageCache.isEmpty());
		host.listAdapter.imageCache.clear();
		ListScrollListener scroll = new ListScrollListener(host);
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
		ImageView head = (ImageView) row(list, 0).findViewById(R.id.myscore_headimage);
		// Sleeping, then running the main looper, gives a load that was not held time to finish,
		// so the null bitmap below shows the load really waited.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(((BitmapDrawable) head.getDrawable()).getBitmap());
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Returning to idle releases the held load, and the same row's ImageView then gets a
		// bitmap.
		await(() -> ((BitmapDrawable) head.getDrawable()).getBitmap() != null);
	}

	/** The friends page lists friends who play, then those who don't, and reloads (and titles the page) when shown again. */
	@Test
	public void friendsPageListsFriendsWhoPlayAndWhoDont() throws Exception {
		User me = me("Me");
		// Ann has app "1001" and counts as playing; Bob has no apps and does not.
		user("a", "Ann", null).apps.add("1001");
		user("b", "Bob", null);
		me.friends.add("a");
		me.friends.add("b");
		GameCenterActivity activity = open("FriendsActivity");
		// Three rows: Ann, a header row that is itself a TextView, then Bob.
		ListView list = loaded(activity, R.id.moregame_list, 3);
		assertEquals("Ann", text(row(list, 0), R.id.friend_name));
		assertEquals(activity.getString(R.string.dm_friends_not_play_the_same_game_title),
				((TextView) row(list, 1)).getText().toString());
		assertEquals("Bob", text(row(list, 2), R.id.friend_name));

		// Bob is dropped only on the server; the tab clicks reload the page, which then has a
		// single row, so the header row for non-players is not counted.
		me.friends.remove("b");
		View tabs = activity.findViewById(R.id.tabs);
		((android.view.ViewGroup) tabs).getChildAt(1).performClick();
		((android.view.ViewGroup) tabs).getChildAt(3).performClick();
		loaded(activity, R.id.moregame_list, 1);
		assertEquals("Friends", activity.titleView.getText().toString());
	}

	/** A player's page, opened from the leaderboard, lists the games and friends and adds and removes the friend. */
	@Test
	public void aUsersPageAddsAndRemovesThatFriendOnTheServer() throws Exception {
		User me = me("Me");
		User ann = user("a", "Ann", 90L);
		ann.apps.add("1001");
		// Ann lists this device's user as a friend, so her page shows "Me" among her friends.
		ann.friends.add(me.id);
		JSONObject game = new JSONObject();
		game.put("game-name", "Bluppy");
		game.put("company-name", "Elremex");
		game.put("marketuri", "market://details?id=com.elremex.bluppy");
		// The server answers for app "1001" with this game's name, company and market link, which
		// fills the game row.
		server.games.put("1001", game);
		GameCenterActivity activity = open("LeaderBoardActivity");
		// Clicking a leaderboard row opens that player's page within the same activity.
		row(loaded(activity, R.id.leaderboard_top, 1), 0).performClick();

		ListView page = loaded(activity, R.id.userinfo_list, 4);
		assertEquals("Ann", activity.titleView.getText().toString());
		// Of the four rows, the checks use row 1, the game, and row 3, the friend.
		View gameRow = row(page, 1);
		assertEquals("Bluppy", text(gameRow, R.id.moregame_gamename));
		assertEquals("Elremex", text(gameRow, R.id.moregame_companyname));
		assertEquals("Me", text(row(page, 3), R.id.friend_name));
		gameRow.performClick();
		// The market uri is passed as the data of the intent the game row starts.
		assertEquals(Uri.parse("market://details?id=com.elremex.bluppy"),
				shadowOf(activity).getNextStartedActivity().getData());

		View add = activity.findViewById(R.id.add_friend);
		View remove = activity.findViewById(R.id.remove_friend);
		// Add shows first because Ann is not yet in this user's friends, even though Ann lists
		// this user.
		await(() -> add.getVisibility() == View.VISIBLE);
		add.performClick();
		await(() -> me.friends.contains("a") && remove.getVisibility() == View.VISIBLE);
		remove.performClick();
		await(() -> !me.friends.contains("a") && add.getVisibility() == View.VISIBLE);
	}

	/**
	 * Works on the latest dialog, so it must be called after change_username has opened the name
	 * dialog.
	 */
	private static void enterName(String name) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.username_edit)).setText(name);
		dialog.findViewById(R.id.ok).performClick();
	}

	@Test
	public void profileChangesTheNameOnTheServerAndSaysWhenThatFailed() throws Exception {
		User me = me("Me");
		GameCenterActivity activity = open("ProfileActivity");
		TextView name = (TextView) activity.findViewById(R.id.username_text);
		await(() -> "Me".equals(name.getText().toString()));
		activity.findViewById(R.id.change_username).performClick();
		enterName("Zed");
		await(() -> "Zed".equals(me.nickname) && "Zed".equals(name.getText().toString()));

		// With the server stopped, the second rename fails; the toast reports it and the shown
		// name stays "Zed".
		server.stop();
		activity.findViewById(R.id.change_username).performClick();
		enterName("Max");
		await(() -> "Change User Name Failed(Not Available Network)".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Zed", name.getText().toString());
	}

	/** A user the server does not know yet is registered when the profile is shown. */
	@Test
	public void profileRegistersAnUnknownUser() throws Exception {
		// No call to me here: opening the profile page by itself gets the first user id.
		GameCenterActivity activity = open("ProfileActivity");
		await(() -> AppInfo.getUserId() != null);
		AppInfo.setUserId(null);
		// With the stored user id cleared, a refresh has to register with the server again.
		activity.profileView.refresh();
		await(() -> AppInfo.getUserId() != null);
		// The second registration leaves the server holding one user, not two.
		assertEquals(1, server.users.size());
	}

	@Test
	public void profileUploadsAChosenPhoto() throws Exception {
		User me = me("Me");
		GameCenterActivity activity = open("ProfileActivity");
		activity.findViewById(R.id.change_usericon).performClick();
		// The icon dialog's addPicture starts a GET_CONTENT pick for a result.
		ShadowDialog.getLatestDialog().findViewById(R.id.addPicture).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Uri photo = Uri.parse("content://photos/1");
		// The content resolver returns the PNG bytes for this uri when the activity reads the
		// picked photo.
		shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png()));
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		await(() -> "Change User Profile Picture Success!".equals(ShadowToast.getTextOfLatestToast()));
		// The server's copy of the photo matches the bytes the app cached locally under the user
		// id.
		assertArrayEquals(me.photo, ConfigValues.readBytes(me.id));
		ImageView head = (ImageView) activity.findViewById(R.id.my_headimage);
		await(() -> ((BitmapDrawable) head.getDrawable()).getBitmap() != null);
	}

	@Test
	public void moreGamesPageShowsTheFeaturedGameAndOpensItsMarketLink() throws Exception {
		// These fields of the server's game answer become the featured game on the default page.
		server.game.put("game-name", "Rush");
		server.game.put("company-name", "DM");
		server.game.put("marketuri", "market://details?id=com.dm.rush");
		GameCenterActivity activity = open(null);
		View feature = activity.findViewById(R.id.featureview);
		await(() -> "Rush".equals(text(feature, R.id.feature_gamename)));
		assertEquals("DM", text(feature, R.id.feature_companyname));
		assertEquals("More Games", activity.titleView.getText().toString());
		feature.performClick();
		assertEquals(Uri.parse("market://details?id=com.dm.rush"),
				shadowOf(activity).getNextStartedActivity().getData());
	}
}
