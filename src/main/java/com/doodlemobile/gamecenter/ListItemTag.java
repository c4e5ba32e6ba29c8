/*
 * Holds a row position and a string key; only the key is readable from outside.
 */
package com.doodlemobile.gamecenter;

final class ListItemTag {
	private int index;
	public String key;

	public ListItemTag(int position, String key) {
		this.index = position;
		this.key = key;
	}
}
