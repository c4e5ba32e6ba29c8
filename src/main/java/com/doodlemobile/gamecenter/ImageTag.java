/*
 * Tag put on an avatar image view, holding its list position and the url to load it from.
 */
package com.doodlemobile.gamecenter;

final class ImageTag {
	private int index;
	public String url;
	public ImageTag(int index, String url) {
		this.index = index;
		this.url = url;
	}
}
