package com.facebook.android;

import android.app.Activity;
import android.os.Bundle;

import com.graph.api.AsyncGraphClient;

/**
 * Stand-in for the Facebook SDK's Facebook, its session: the app id and the access token of a
 * login. login signs in the one local user that AsyncGraphClient holds, at once and without a
 * dialog, and tells the listener the new token.
 */
public class Facebook {
	/** The login dialog's listener. */
	public interface DialogListener {
		/** The login is done; values holds its access_token. */
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		/** The user cancelled. */
		void onCancel();
	}

	/** The token the last login handed out; a logout takes it back. */
	public static String issuedToken;
	private static int logins;
	private final String appId;
	private String accessToken;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public boolean isValid() {
		return accessToken != null;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public void login(Activity activity, String[] permissions, DialogListener listener) {
		accessToken = issuedToken = appId + "|" + AsyncGraphClient.userId + "|" + ++logins;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}
}
