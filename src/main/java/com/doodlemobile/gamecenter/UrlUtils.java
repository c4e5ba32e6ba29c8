package com.doodlemobile.gamecenter;

import android.os.Build;

/**
 * Rewrites the scheme to plain http on API 11 and later; a secure (https) url keeps its scheme.
 */
public final class UrlUtils {
	public static String buildUrl(String url) {
		String osVersion = Build.VERSION.SDK;
		// Build.VERSION.SDK is a numeric string, so a non-numeric value would throw
		// NumberFormatException.
		Integer osVersionInt = new Integer(osVersion);

		if (osVersionInt.intValue() >= Build.VERSION_CODES.HONEYCOMB && !url.startsWith("https:")) {
			return "http://" + url.split("//", 2)[1];
		} else {
			return url;
		}
	}
}
