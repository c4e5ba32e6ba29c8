package com.elremex.bluppy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.doodlemobile.gamecenter.ActionCallback;
import com.doodlemobile.gamecenter.GameCenterActivity;
import com.doodlemobile.gamecenter.GameCenterLauncher;
import com.doodlemobile.gamecenter.data.AppInfo;

/**
 * Singleton handler that submits a score and reacts to the submit result through the success and
 * failure callbacks.
 */
public final class ScoreSubmitHandler extends Handler implements ActionCallback {

	private static ScoreSubmitHandler instance = null;
	private static long pendingScore;
	private ProgressDialog progressDialog;
	private Activity activity;
	private boolean showLeaderboard = false;

	private ScoreSubmitHandler() {
	}

	/**
	 * initialize must run first; with no instance this throws a NullPointerException.
	 */
	public static void submitScore(long score) {
		pendingScore = score;
		instance.sendEmptyMessage(4);
		// Set after posting, but the message runs later on the handler's thread, so the success
		// callback still sees it. The success callback clears it: one opening per submit.
		instance.showLeaderboard = true;
	}

	public static void initialize(Activity activity) {
		if (instance == null) {
			instance = new ScoreSubmitHandler();
			instance.activity = activity;
		}
	}

	/**
	 * Drops the singleton; a later initialize can bind a new activity.
	 */
	public static void release() {
		instance = null;
		System.gc();
	}

	/**
	 * Success callback: closes the progress dialog, opens the profile (a user with no name yet) or
	 * the leaderboard once per submit, and shows a toast.
	 */
	@Override
	public void onSuccess() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		if (showLeaderboard) {
			showLeaderboard = false;
			Intent intent = new Intent(activity, GameCenterActivity.class);
			// The chosen screen and request code depend on whether the user is new.
			if (AppInfo.isNewUser()) {
				Bundle data = new Bundle();
				data.putString("classname", "com.doodlemobile.gamecenter.ProfileActivity");
				intent.putExtras(data);
				activity.startActivityForResult(intent, 100002);
			} else {
				Bundle data = new Bundle();
				data.putString("classname", "com.doodlemobile.gamecenter.LeaderBoardActivity");
				intent.putExtras(data);
				activity.startActivityForResult(intent, 100000);
			}
		}
		Toast.makeText(activity.getBaseContext(), "Submit Score Success.", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Failure callback: closes any progress dialog and reports the failure.
	 */
	@Override
	public void onFailure() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		Toast.makeText(activity.getBaseContext(), "Submit Score Failed..", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			// Only one progress dialog is created even if message 4 arrives again while one is
			// showing.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(activity);
				progressDialog.setMessage(activity.getText(R.string.submitting));
				progressDialog.show();
			}
			// falls through: submit once the progress dialog is shown
		case 5:
			// Message 5 submits without showing a progress dialog.
			GameCenterLauncher request = new GameCenterLauncher();
			// The long score is cast to int; scores are recorded as int (Main.recordScore), so none is cut.
			request.start(activity.getBaseContext(), (int) pendingScore);
			request.setListener(this);
			break;
		default:
			break;
		}
	}
}
