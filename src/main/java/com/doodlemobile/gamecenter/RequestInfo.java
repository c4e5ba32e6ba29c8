package com.doodlemobile.gamecenter;

/**
 * type 0 marks the person form built from id, name, url, picture and email, and type 1 the
 * key/value form; the no-argument form leaves type at 0.
 */
public final class RequestInfo {
	public int type;
	public String key;
	public String value;
	public boolean visible;
	public String url;
	public String pictureUrl;
	private String id;
	public String name;
	public String email;

	public RequestInfo(String id, String name, String url, String pictureUrl,
			String email) {
		type = 0;
		this.id = id;
		this.name = name;
		this.url = url;
		this.pictureUrl = pictureUrl;
		this.email = email;
	}

	public RequestInfo(String key, String value, Boolean visible) {
		type = 1;
		this.key = key;
		this.value = value;
		// Unboxing throws if visible is null.
		this.visible = visible;
	}

	public RequestInfo() {
	}
}
