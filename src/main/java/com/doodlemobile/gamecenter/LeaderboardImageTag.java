/*
 * Tag for a leaderboard head image view, carrying its row position and the image cache key.
 */
package com.doodlemobile.gamecenter;

final class LeaderboardImageTag {
	private int position;
	public String imageKey;

	public LeaderboardImageTag(int position, String key) {
		this.position = position;
		this.imageKey = key;
	}
}
