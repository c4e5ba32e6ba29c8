package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public final class SdkInitializer {

	private static int pageSize = 5;
	private static int maxItems = 100;
	private static boolean initialized = false;
	private static SdkSessionStartTask initTask = null;

	public static String getAppId(Context context) { 
		Bundle bundle = null;
		String appId = null;
		try {
			ApplicationInfo localApplicationInfo = context
					.getPackageManager().getApplicationInfo(
							context.getPackageName(),
							PackageManager.GET_META_DATA);
			bundle = localApplicationInfo.metaData;
			// If metaData is absent, bundle is null and the fallback getInt throws too, leaving
			// appId null. A numeric meta-data value fails this cast and is read through getInt.
			appId = (String) bundle.get("doodle_mobile_appid"); 
			Log.d("GameCenter", "-----------------" + appId);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				int i = bundle.getInt("doodle_mobile_appid");
				appId = String.valueOf(i);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
		return appId;
	}

	/** A string setting of the manifest's meta-data (the server URLs), or null. */
	public static String getSetting(Context context, String name) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString(name);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The session start task runs only once per process; display info is re-collected on every
	 * call.
	 */
	public static void initialize(Activity activity) {
		DeviceInfo.getInstance(activity);
		DeviceInfo.collectDisplayInfo(activity);
		if (initTask == null) {
			initTask = new SdkSessionStartTask();
			initTask.execute(new Context[] { activity });
		}
	}
}
