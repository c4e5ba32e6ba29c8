package com.doodlemobile.gamecenter.data.model;

/** One row of the leaderboard the server sends, best score first. */
public final class LeaderboardEntry {
	/**
	 * The 1-based position in the server's list, counted here and not sent by the server.
	 */
	public int rank;
	public String userId;
	public String linkedUserId;
	public String nickname;
	public long score;
	public boolean hasHeadImage;
}
