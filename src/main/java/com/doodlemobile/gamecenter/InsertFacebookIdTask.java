package com.doodlemobile.gamecenter;

import android.os.AsyncTask;
import android.widget.Toast;

import com.doodlemobile.gamecenter.data.AppInfo;
import com.doodlemobile.gamecenter.request.FacebookIdRequest;
import com.doodlemobile.gamecenter.request.ResultCodes;
import com.doodlemobile.gamecenter.facebook.FacebookUtils;

/**
 * Sends the user's Facebook id to the game center server in the background and handles the result
 * on the UI thread. onPostExecute closes the progress dialog, shows a toast with the outcome, and
 * publishes "1.0" on success or "2.0" otherwise. onProgressUpdate then either requests the friend
 * list and posts a playing-this-game entry to the feed, or logs out of Facebook. In both cases it
 * dismisses the owner's dialog.
 */
final class InsertFacebookIdTask extends AsyncTask<String, String, Integer> {
	private GameCenterContext owner;
	InsertFacebookIdTask(GameCenterContext context) {
		this.owner = context;
	}
	
	@Override
	public final void onPreExecute() {		
	}

	@Override
	protected final Integer doInBackground(String... params) {
		// Expects the Facebook id as the first argument.
		String facebookId = params[0];
		FacebookIdRequest request = new FacebookIdRequest(owner.activity, facebookId);
		
		return owner.sendRequest(request);
	}
	
	@Override
	protected final void onPostExecute(Integer result) {
		// The progress dialog may be unset or already closed, which the checks allow for.
		if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
			owner.progressDialog.dismiss();			
		}
		if (result.intValue() == ResultCodes.SUCCESS) {
			Toast.makeText(owner.activity, "Insert FacebookId Success!",
                    Toast.LENGTH_LONG).show();	
			publishProgress("1.0");
		} else if (result.intValue() == ResultCodes.NETWORK_ERROR) {
			publishProgress("2.0");
			Toast.makeText(owner.activity, "Insert FacebookId Failed(Not Available Network)",
                    Toast.LENGTH_SHORT).show();
		} else {
			publishProgress("2.0");
			Toast.makeText(owner.activity, "Insert FacebookId Failed.",
                    Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	protected final void onProgressUpdate(String... progress) {		
        super.onProgressUpdate(progress);
        if (progress[0].equals("1.0")) {
        	// The friends reply goes to a ProfileCallback for the same owner.
        	owner.activity.facebookRunner.request("me/friends", new ProfileCallback(owner));
        	  
        	new FacebookFeedPublisher(owner.activity.facebookRunner,
        			owner.activity.session.getAccessToken(), AppInfo.getIconUrl(),
        			AppInfo.getName() + " (Free Download From Android Market)",        			
        			"I am playing a new game: " + AppInfo.getName(),
        			AppInfo.getLink()
        			).publish();        	
        }
        else {
        	// On any failed insert, the Facebook login is cleared.
        	FacebookUtils.logout(owner.activity.getApplicationContext());
        }	
        owner.dismissDialog();
     }
	
}
