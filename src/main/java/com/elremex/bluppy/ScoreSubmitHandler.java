package com.elremex.bluppy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.doodlemobile.gamecenter.GameCenterActivity;
import com.doodlemobile.gamecenter.a.b_2;
import com.doodlemobile.gamecenter.bg;
import com.doodlemobile.gamecenter.dl;

/**
 * Singleton handler that submits a score and reacts to the submit result through the success and
 * failure callbacks.
 */
public final class ScoreSubmitHandler extends Handler implements dl {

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
	public static void submitScore(long val) {
		pendingScore = val;
		instance.sendEmptyMessage(4);
		// Set after posting, but the message runs later on the handler's thread, so the success
		// callback still sees it.
		instance.showLeaderboard = true;
	}

	public static void initialize(Activity a) {
		if (instance == null) {
			instance = new ScoreSubmitHandler();
			instance.activity = a;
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
	 * Success callback: closes the progress dialog, then opens the profile or the leaderboard, or
	 * only shows a toast.
	 */
	@Override
	public void a() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		if (showLeaderboard) {
			Intent intent = new Intent(activity, GameCenterActivity.class);
			// The chosen screen and request code depend on b_2.b().
			if (b_2.b()) {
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
		} else {
			Toast.makeText(activity.getBaseContext(), "Submit Score Success.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Failure callback: closes any progress dialog and reports the failure.
	 */
	@Override
	public void b() {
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
				progressDialog.setMessage(activity.getText(com.jigame.dragonrush.R.string.submitting));
				progressDialog.show();
			}
			// falls through: submit once the progress dialog is shown
		case 5:
			// Message 5 submits without showing a progress dialog.
			bg request = new bg();
			// The long score is cast to int, so values beyond the int range are truncated.
			request.a(activity.getBaseContext(), (int) pendingScore);
			request.a(this);
			break;
		default:
			break;
		}
	}
}
