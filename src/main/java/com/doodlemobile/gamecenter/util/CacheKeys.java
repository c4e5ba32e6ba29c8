package com.doodlemobile.gamecenter.util;

import com.doodlemobile.gamecenter.net.ServerRequest;

/** Where the server serves a user's photo; the image caches key on it too. */
public final class CacheKeys {
	public static String headImageKey(String userId) {
		// Built from baseUrl at call time, so the keys change if baseUrl changes.
		return ServerRequest.baseUrl + "dm/HeadImage?user-id=" + userId;
	}
}
