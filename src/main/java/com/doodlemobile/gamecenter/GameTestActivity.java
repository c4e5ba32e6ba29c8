package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

/**
 * Test page of the game center: opens each page, submits a score and shows the promote dialog.
 */
public final class GameTestActivity extends Activity {
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String pkg = DeviceInfo.getInstance(this).packageName;
		setContentView(ResourceHelper.getResourceId(pkg, "layout", "gamecenter_main"));
		findViewById(ResourceHelper.getResourceId(pkg, "id", "leaderboard")).setOnClickListener(new LeaderBoardClickListener(this));
		findViewById(ResourceHelper.getResourceId(pkg, "id", "friends")).setOnClickListener(new OpenFriendsClickListener(this));
		findViewById(ResourceHelper.getResourceId(pkg, "id", "profile")).setOnClickListener(new ProfileClickListener(this));
		findViewById(ResourceHelper.getResourceId(pkg, "id", "submitscore")).setOnClickListener(new ScoreSubmitClickListener(this));
		findViewById(ResourceHelper.getResourceId(pkg, "id", "dialog")).setOnClickListener(new ShowDialogClickListener(this));
	}

	// The session start gives the user id a score is submitted under and the featured game.
	@Override
	protected final void onStart() {
		super.onStart();
		// This runs on every start, not only when the activity is first created.
		SdkInitializer.initialize(this);
	}

	@Override
	protected final Dialog onCreateDialog(int id) {
		// Dialog id 100001 opens the promote dialog. Other ids fall through to the default, which
		// returns null.
		return id == 100001 ? new PromoteDialog(this) : super.onCreateDialog(id);
	}
}
