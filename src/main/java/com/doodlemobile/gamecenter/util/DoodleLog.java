/*
 * Writes debug messages to Android's log under the tag DoodleLog.
 */
package com.doodlemobile.gamecenter.util;

import android.util.Log;

public final class DoodleLog {
	public static void log(String message) {
		Log.d("DoodleLog", message);
	}
}
