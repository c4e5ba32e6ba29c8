package com.doodlemobile.gamecenter;

/**
 * type 0 marks the game form built from id, name, url, picture and company name, and type 1 the
 * user form (user id, name, whether a photo is kept); the no-argument form leaves type at 0.
 */
public final class RequestInfo {
	public int type;
	public String userId;
	public String userName;
	public boolean hasAvatar;
	public String url;
	public String pictureUrl;
	private String id;
	public String name;
	public String companyName;

	public RequestInfo(String id, String name, String url, String pictureUrl,
			String companyName) {
		type = 0;
		this.id = id;
		this.name = name;
		this.url = url;
		this.pictureUrl = pictureUrl;
		this.companyName = companyName;
	}

	public RequestInfo(String userId, String userName, Boolean hasAvatar) {
		type = 1;
		this.userId = userId;
		this.userName = userName;
		// Unboxing throws if hasAvatar is null.
		this.hasAvatar = hasAvatar;
	}

	public RequestInfo() {
	}
}
