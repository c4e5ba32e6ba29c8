package com.a.a;

/**
 * Stand-in for the Facebook SDK's session (its obfuscated name com.a.a.g): the app id, and the
 * access token of a login. Nothing logs in here yet, so a session is never valid.
 */
public class g {
	private final String appId;
	private String accessToken;

	public g(String appId) {
		this.appId = appId;
	}

	public boolean isValid() {
		return accessToken != null;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
