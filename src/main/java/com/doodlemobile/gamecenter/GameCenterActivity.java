/*
 * Hosts the game center pages as tabs of a DMTabHost. onCreate restores the saved Facebook session
 * and inflates the more-games page, starting its FeatureView loading. It then builds six pages,
 * each with view id index+1 and a tab tagged by its index, and opens the page named by the
 * "classname" extra. showTab and goBack share previousTab, so tabs 4 and 5, whose indicators are
 * hidden, return to the visible tab they were opened from. onActivityResult forwards successful
 * picture results to the profile page.
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.doodlemobile.gamecenter.facebook.FacebookUtils;
import com.facebook.android.Facebook;
import com.graph.api.AsyncGraphClient;

/**
 * The game center. Tabs: 0 more games, 1 leaderboard, 2 profile, 3 friends, 4 a user's page,
 * 5 introduction. The extra "classname" names the page to open first.
 */
public final class GameCenterActivity extends Activity {
	/**
	 * The index in this array is the tab index, so only tabs 0 to 3 can be opened through the
	 * "classname" extra.
	 */
	private static final String[] PAGES = { "MoreGamesActivity", "LeaderBoardActivity",
			"ProfileActivity", "FriendsActivity" };
	/**
	 * Labels exist only for the first four tabs, and the tabs past the end get a hidden indicator.
	 */
	private static final String[] LABELS = { "dm_moregamesIconLabel", "dm_leaderboardIconLabel",
			"dm_profileIconLabel", "dm_friendsIconLabel" };
	TextView titleView;
	/** The Facebook session (kept across runs) and its Graph API client; a login asks to post. */
	Facebook session = new Facebook("YOUR_APP_ID");
	AsyncGraphClient facebookRunner = new AsyncGraphClient(session);
	String[] loginTarget = { "publish_stream" };
	GameCenterContext profileView;
	FriendsView friendProfile;
	private DMTabHost tabHost;
	/**
	 * Starts at 1, so goBack from a hidden tab with nothing recorded returns to the leaderboard.
	 */
	private int previousTab = 1;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String packageName = DeviceInfo.getInstance(this).packageName;
		FacebookUtils.restoreSession(session, this);
		setContentView(ResourceHelper.getResourceId(packageName, "layout", "dm_gamecenter_activity"));
		titleView = (TextView) findViewById(ResourceHelper.getResourceId(packageName, "id", "title"));
		findViewById(ResourceHelper.getResourceId(packageName, "id", "back"))
				.setOnClickListener(new ActivityClickListener(this));
		tabHost = (DMTabHost) findViewById(ResourceHelper.getResourceId(packageName, "id", "dm_tabhost"));
		tabHost.setup();
		View moreGames = getLayoutInflater().inflate(
				ResourceHelper.getResourceId(packageName, "layout", "dm_moregames_activity"), null);
		((FeatureView) moreGames.findViewById(ResourceHelper.getResourceId(packageName, "id", "featureview"))).load();
		profileView = new GameCenterContext(this);
		friendProfile = new FriendsView(this);
		View[] pages = { moreGames, new LeaderboardHost(this), profileView, new FriendsPageView(this),
				friendProfile, new IntroductionView(this) };
		for (int i = 0; i < pages.length; i++) {
			// setContent(i + 1) below finds the page in the container by this id, so the two must
			// stay equal.
			pages[i].setId(i + 1);
			tabHost.container.addView(pages[i]);
			TextView indicator = (TextView) getLayoutInflater().inflate(
					ResourceHelper.getResourceId(packageName, "layout", "dm_tab_indicator"), null);
			// For i = 4 and 5 there is no label, so those tabs can only be reached through
			// showTab.
			if (i < LABELS.length) {
				indicator.setText(ResourceHelper.getResourceId(packageName, "string", LABELS[i]));
			} else {
				indicator.setVisibility(View.GONE);
			}
			tabHost.addTab(tabHost.newTabSpec(String.valueOf(i)).setContent(i + 1).setIndicator(indicator));
		}
		String classname = getIntent().getStringExtra("classname");
		int tab = 0;
		// A null or unknown extra leaves tab 0. For example,
		// "com.doodlemobile.gamecenter.ProfileActivity" matches i = 2 and opens the profile tab.
		for (int i = 0; i < PAGES.length; i++) {
			if (("com.doodlemobile.gamecenter." + PAGES[i]).equals(classname)) {
				tab = i;
			}
		}
		showTab(tab);
	}

	final void showTab(int index) {
		// The tab is recorded only when moving from a visible tab to a hidden one. For example,
		// going from 3 to 4 records 3, and then going from 4 to 5 keeps 3.
		if (index >= 4 && tabHost.getCurrentTab() < 4) {
			previousTab = tabHost.getCurrentTab();
		}
		tabHost.setCurrentTab(index);
	}

	// A user's page and the introduction go back to the page they were opened from.
	final void goBack() {
		if (tabHost.getCurrentTab() >= 4) {
			showTab(previousTab);
		} else {
			finish();
		}
	}

	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled results and results without data are dropped. Request codes 1 (gallery) and 2
		// (camera) come from the profile page's picker calls.
		if (resultCode == RESULT_OK && data != null) {
			profileView.onPictureResult(requestCode, data);
		}
	}
}
