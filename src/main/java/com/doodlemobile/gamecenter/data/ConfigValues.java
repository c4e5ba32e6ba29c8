package com.doodlemobile.gamecenter.data;

import android.content.Context;

import com.doodlemobile.gamecenter.SdkInitializer;
import com.doodlemobile.gamecenter.net.ServerRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * The timestamps the server sends at session start and the bytes kept on the device (the user's
 * photo under the user id). Creating it reads the server setting.
 */
public final class ConfigValues {
	/** The feature data's version: the feature-timestamp the server last sent. */
	public static long latestVersionCode;
	private static long allTimestamp;
	private static long headIconTimestamp;
	private static File dir;

	public ConfigValues(Context context) {
		// Creating an instance sets the cache directory and the server base URL for every request.
		dir = context.getDir("dm_cache", Context.MODE_PRIVATE);
		ServerRequest.baseUrl = SdkInitializer.getSetting(context, "doodle_mobile_server");
	}

	public static void setFeatureTimestamp(long timestamp) { latestVersionCode = timestamp; }
	public static void setAllTimestamp(long timestamp) { allTimestamp = timestamp; }
	public static void setHeadIconTimestamp(long timestamp) { headIconTimestamp = timestamp; }

	/** The bytes kept under key, or null. */
	public static byte[] readBytes(String key) {
		File file = new File(dir, key);
		// The array is sized to the file's length. A missing file throws on open, so null is
		// returned.
		byte[] data = new byte[(int) file.length()];
		try (FileInputStream in = new FileInputStream(file)) {
			// A short read returns null rather than a partial image. An empty file gives an empty
			// array.
			return in.read(data) == data.length ? data : null;
		} catch (Exception e) {
			return null;
		}
	}

	public static void writeBytes(String key, byte[] data) {
		// Replaces any earlier bytes under key. A failed write is only printed.
		try (FileOutputStream out = new FileOutputStream(new File(dir, key))) {
			out.write(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
