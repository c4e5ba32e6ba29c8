/*
 * Process-wide singleton holding device and app details. getInstance builds it once from the first
 * Context given and ignores any later context; it also creates the AppInfo and ConfigValues stores
 * and records the package name. The static helpers collectDisplayInfo, getDeviceInfo and
 * getSdkInfo all go through the shared instance, so getInstance must have run before any of them.
 * Only collectDisplayInfo fills the device JSON, since it needs an Activity for display metrics,
 * so getDeviceInfo returns null until that has run.
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.doodlemobile.gamecenter.data.AppInfo;
import com.doodlemobile.gamecenter.data.ConfigValues;

import org.json.simple.JSONObject;

public final class DeviceInfo {

	private static DeviceInfo instance = null;
	private Context context = null;
	private String cachedId = null;
	private JSONObject deviceInfo = null;
	private JSONObject sdkInfo = null;
	private AppInfo userStore = null;
	private ConfigValues cacheStore = null;
	public String packageName = null;
	private boolean initialized = false;

	private DeviceInfo(final Context context) {
		super();
		this.context = context;
	}

	public static DeviceInfo getInstance(final Context context) {

		if (instance == null) {
			instance = new DeviceInfo(context);
			instance.getDeviceKey();
			// This call comes after instance is assigned above, because getSdkInfo dereferences
			// instance.
			getSdkInfo();
			instance.userStore = new AppInfo(context);
			instance.cacheStore = new ConfigValues(context);
			instance.packageName = context.getPackageName();
			instance.initialized = false;
		}
		return instance;
	}

	public static void collectDisplayInfo(final Activity activity) {

		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("device", Build.DEVICE);

			final DisplayMetrics metrics = new DisplayMetrics();

			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

			jsonObj.put("width", metrics.widthPixels);
			jsonObj.put("height", metrics.heightPixels);
			jsonObj.put("density", metrics.density);

			jsonObj.put("display", Build.DISPLAY);
			jsonObj.put("product", Build.PRODUCT);
			jsonObj.put("id", Build.ID);
			jsonObj.put("brand", Build.BRAND);
		} catch (final Exception exception) {
			// On any failure the partly filled object is dropped and an empty JSON object is
			// stored instead, so callers never see half the fields.
			jsonObj = new JSONObject();
			exception.printStackTrace();
		}
		instance.deviceInfo = jsonObj;
	}

	public static JSONObject getDeviceInfo() {
		return instance.deviceInfo;
	}

	public static JSONObject getSdkInfo() {
		// Built lazily, once; the value is the legacy string field Build.VERSION.SDK.
		if (instance.sdkInfo == null) {
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("sdk", Build.VERSION.SDK);
			} catch (final Exception exception) {
				jsonObj = new JSONObject();
				exception.printStackTrace();
			}
			instance.sdkInfo = jsonObj;
		}

		return instance.sdkInfo;
	}

	public final String getDeviceKey() {
		WifiManager wifiManager = (WifiManager) instance.context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		String mac = wifiInfo == null ? null : wifiInfo.getMacAddress();
		// An empty or missing value becomes the literal text "null", so the key has both halves;
		// with no Wi-Fi MAC and no device id, for example, it is null--dm--null.
		if (mac == null || mac.length() == 0)
			mac = "null";

		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = telephonyManager.getDeviceId();
		if (deviceId == null || deviceId.length() == 0)
			deviceId = "null";

		return mac + "--dm--" + deviceId;
	}

}
