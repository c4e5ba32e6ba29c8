package com.doodlemobile.gamecenter.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/**
 * The game-center user and this game's details as the server last sent them. The user id is
 * kept in the saved settings (in Base64) and read back on creation.
 */
public final class AppInfo {
	/**
	 * Static and set only by the constructor, which must run before saveUser.
	 */
	private static SharedPreferences settings;
	private static String userId;
	private static String linkedUserId;
	private static String nickname;
	private static String facebookId;
	private static String gameName;
	private static String companyName;
	private static String imageUri;
	private static String marketUri;
	private static String featureFileName;
	/**
	 * Level and XP as the server sent them. Only the level has a getter.
	 */
	private static long userLevel;
	private static long userXp;
	private static long userNextXp;
	private static long userTotalXp;
	private static int versionCode;

	public AppInfo(Context context) {
		// Each construction replaces the shared settings and reloads the user id. An id that was
		// set but not saved is dropped.
		settings = context.getSharedPreferences("dm_user", Context.MODE_PRIVATE);
		String saved = settings.getString("user-id", null);
		// Stored as Base64 of the id's bytes (NO_WRAP). With no saved id, userId stays null.
		userId = saved == null ? null : new String(Base64.decode(saved.getBytes(), Base64.NO_WRAP));
		try {
			versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void saveUser() {
		// userId must be set first. It is encoded the same way the constructor decodes it, and
		// commit writes synchronously.
		settings.edit().putString("user-id", new String(Base64.encode(userId.getBytes(), Base64.NO_WRAP))).commit();
	}

	/** This app's installed version code. */
	public static int getVersionCode() { return versionCode; }
	public static String getUserId() { return userId; }
	public static void setUserId(String id) { userId = id; }
	public static String getLinkedUserId() { return linkedUserId; }
	public static void setLinkedUserId(String id) { linkedUserId = id; }
	public static String getNickname() { return nickname; }
	public static void setNickname(String name) { nickname = name; }
	/** A new user: one that has not given the game center a name yet. */
	public static boolean isNewUser() { return nickname == null; }
	public static String getFacebookId() { return facebookId; }
	public static void setFacebookId(String id) { facebookId = id; }
	/** The game's name, icon and market link: the server's game-name, imageuri and marketuri. */
	public static String getName() { return gameName; }
	public static void setGameName(String name) { gameName = name; }
	public static String getIconUrl() { return imageUri; }
	public static void setImageUri(String uri) { imageUri = uri; }
	public static String getLink() { return marketUri; }
	public static void setMarketUri(String uri) { marketUri = uri; }
	public static String getCompanyName() { return companyName; }
	public static void setCompanyName(String name) { companyName = name; }
	public static String getFeatureFileName() { return featureFileName; }
	public static void setFeatureFileName(String name) { featureFileName = name; }
	public static long getUserLevel() { return userLevel; }
	public static void setUserLevel(long level) { userLevel = level; }
	public static void setUserXp(long xp) { userXp = xp; }
	public static void setUserNextXp(long xp) { userNextXp = xp; }
	public static void setUserTotalXp(long xp) { userTotalXp = xp; }
}
