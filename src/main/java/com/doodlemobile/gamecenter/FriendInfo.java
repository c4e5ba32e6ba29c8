/*
 * Serializable holder for a friend's id, name and avatar flag. The friends adapter reads the id to
 * choose the row layout and reads the flag to decide whether to load an avatar.
 */
package com.doodlemobile.gamecenter;

import java.io.Serializable;

public final class FriendInfo implements Serializable {
	private String id;
	private boolean hasAvatar;
	private String name;
	private int rank = 0;
	
	public final String getId() {
		return id;
	}
	public final void setId(String id) {
		this.id = id;
	}

	public final void setHasAvatar(boolean hasAvatar) {
		this.hasAvatar = hasAvatar;
	}
	public final String getName() {
		return name;
	}
	public final void setName(String name) {
		this.name = name;
	}
	
	public final boolean hasAvatar() {
		return hasAvatar;
	}	

}
