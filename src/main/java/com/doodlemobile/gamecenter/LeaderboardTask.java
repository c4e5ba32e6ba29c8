/*
 * Loads leaderboard data off the UI thread through loadLeaderboard and reports back on the UI
 * thread. Success posts message 200001 to the host's handler. Any other code shows a short toast,
 * with its own text for no network.
 */
package com.doodlemobile.gamecenter;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.doodlemobile.gamecenter.request.ResultCodes;

final class LeaderboardTask extends AsyncTask {
	private LeaderboardHost leaderboard;

	LeaderboardTask(LeaderboardHost leaderboard) {
		this.leaderboard = leaderboard;
	}
		
	@Override
	public final void onPreExecute() {
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// The returned value, expected to be an Integer result code, is what onPostExecute
		// receives.
		return leaderboard.loadLeaderboard();
	}

	@Override
	protected final void onPostExecute(Object result) {
		Integer resultCode = (Integer) result;
		if (resultCode == ResultCodes.SUCCESS) {
			Message message = new Message();
			// show the loaded leaderboards
			message.what = 200001;
			leaderboard.handler.sendMessage(message);
		} else {
			if(resultCode==ResultCodes.NO_NETWORK) {
				Toast.makeText(leaderboard.activity, "Get LeaderBoard Failed(Not Available Network)", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(leaderboard.activity, "Get LeaderBoard Failed." ,Toast.LENGTH_SHORT).show();
			}
		}
	}
}
