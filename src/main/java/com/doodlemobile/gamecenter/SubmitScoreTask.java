package com.doodlemobile.gamecenter;

import android.os.AsyncTask;
import android.widget.Toast;

import com.doodlemobile.gamecenter.data.AppInfo;
import com.doodlemobile.gamecenter.request.ResultCodes;
import com.doodlemobile.gamecenter.facebook.FacebookUtils;
import com.graph.api.AsyncGraphClient;

/**
 * Submits a score off the UI thread. On success it notifies the listener, gives the Facebook
 * session the token kept at login and, when that is valid, posts a record entry to the feed.
 */
final class SubmitScoreTask extends AsyncTask<Integer, Integer, Integer> {
	private GameCenterLauncher owner;
	SubmitScoreTask(GameCenterLauncher owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onPreExecute() {		
	}

	@Override
	protected final Integer doInBackground(Integer... params) {		
		return GameCenterLauncher.submitScore(owner);
	}
	
	@Override
	protected final void onPostExecute(Integer result) {
		if (result.intValue() == ResultCodes.SUCCESS) {
			if (owner.listener != null) {
				owner.listener.onSuccess();
			}
			// The client is recreated from the session so the post below uses the session kept at
			// login.
			owner.client = new AsyncGraphClient(owner.session); // use session to create client
			FacebookUtils.restoreSession(owner.session, owner.context.getApplicationContext());
			if (owner.session.isValid())
			    new FacebookFeedPublisher(owner.client,
			        	owner.session.getAccessToken(), AppInfo.getIconUrl(),
			        	AppInfo.getName() + " (Free Download From Android Market)",
			        	"I set a new score record: " + owner.score + "! Join with me!",
			        	AppInfo.getLink()
			        	).publish(); 
		} else if (result.intValue() == ResultCodes.NETWORK_ERROR) {
			if (owner.listener != null) {
				owner.listener.onFailure();
			} else {
				Toast.makeText(owner.context, "Submit Score Failed(Not Available Network)",
	                    Toast.LENGTH_SHORT).show();
			}
		} else {
			if (owner.listener != null) {
				owner.listener.onFailure();
			} else {
				Toast.makeText(owner.context, "Submit Score Failed.",
	                    Toast.LENGTH_SHORT).show();
			}
		}
		// Called after every outcome, including failures.
		GameCenterLauncher.stopRunning(owner);
	}
}
