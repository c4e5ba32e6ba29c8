/*
 * Posts QueryLeaderboard with the user's app-id and user-id, and on a success reply turns each row
 * of the "leaderboard" array into a LeaderboardEntry appended to entries.
 */
package com.doodlemobile.gamecenter.request;

import android.content.Context;

import com.doodlemobile.gamecenter.data.model.LeaderboardEntry;
import com.doodlemobile.gamecenter.net.ServerRequest;

import java.util.ArrayList;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/** Fetches this game's leaderboard into entries. */
public final class LeaderboardRequest extends ServerRequest {
	public final ArrayList<LeaderboardEntry> entries = new ArrayList<LeaderboardEntry>();

	public LeaderboardRequest(Context context) {
		setApiName("QueryLeaderboard");
		putUser(context);
	}

	@Override
	protected final void take(JSONObject data) {
		JSONArray rows = (JSONArray) data.get("leaderboard");
		for (int i = 0; i < rows.size(); i++) {
			JSONObject row = (JSONObject) rows.get(i);
			LeaderboardEntry entry = new LeaderboardEntry();
			// Rank comes from the row's position, not from the reply: the third row gets rank 3.
			entry.rank = i + 1;
			entry.userId = (String) row.get("user-id");
			entry.linkedUserId = (String) row.get("linked-user-id");
			entry.nickname = (String) row.get("user-nickname");
			// json-simple parses whole numbers as Long, so this unboxing needs score present and
			// integral.
			entry.score = (Long) row.get("score");
			// A missing or non-boolean hasavatar counts as false.
			entry.hasHeadImage = Boolean.TRUE.equals(row.get("hasavatar"));
			entries.add(entry);
		}
	}
}
