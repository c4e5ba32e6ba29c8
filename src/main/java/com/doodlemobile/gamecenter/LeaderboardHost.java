/*
 * Leaderboard page. refresh sets the title and starts a LeaderboardTask. loadLeaderboard sends a
 * LeaderboardRequest, replaces the entries with the request's list only on success, and returns
 * the result code. bindAdapter builds a new FriendListAdapter over whatever entries are current
 * and sets it on the ListView.
 */
package com.doodlemobile.gamecenter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.doodlemobile.gamecenter.data.model.LeaderboardEntry;
import com.doodlemobile.gamecenter.net.RequestExecutor;
import com.doodlemobile.gamecenter.request.LeaderboardRequest;
import com.doodlemobile.gamecenter.request.ResultCodes;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/**
 * Leaderboard page: the scores the server holds, best first. The user's own row is marked.
 */
public final class LeaderboardHost extends GameCenterView {
	Handler handler = new RefreshHandler(this);
	int listScrollState;
	int gridScrollState;
	FriendListAdapter listAdapter;
	FriendListAdapter gridAdapter;
	ExecutorService imageExecutor;
	private ListView listView;
	/**
	 * Starts empty. A failed load keeps the previous list, so bindAdapter shows the last scores
	 * that loaded, or none.
	 */
	private ArrayList<LeaderboardEntry> entries = new ArrayList<LeaderboardEntry>();
	private String pkg;

	public LeaderboardHost(GameCenterActivity activity) {
		super(activity);
		this.activity = activity;
		pkg = DeviceInfo.getInstance(activity).packageName;
		LayoutInflater.from(activity).inflate(ResourceHelper.getResourceId(pkg, "layout", "dm_leaderboards_view"), this);
		listView = (ListView) findViewById(ResourceHelper.getResourceId(pkg, "id", "leaderboard_top"));
		listView.setOnScrollListener(new ListScrollListener(this));
	}

	final Integer loadLeaderboard() {
		LeaderboardRequest request = new LeaderboardRequest(activity);
		int result = RequestExecutor.execute(request);
		if (result == ResultCodes.SUCCESS) {
			// The reference is swapped, not the contents, so an adapter built earlier keeps
			// showing the old list until bindAdapter runs again.
			entries = request.entries;
		}
		return Integer.valueOf(result);
	}

	// Shown: the title, and the scores loaded again.
	public final void refresh() {
		setTitle(activity.getString(ResourceHelper.getResourceId(pkg, "string", "dm_leaderboardIconLabel")));
		new LeaderboardTask(this).execute();
	}

	final void bindAdapter() {
		listAdapter = new FriendListAdapter(this, activity,
				ResourceHelper.getResourceId(pkg, "layout", "dm_leaderboard_listitem"), entries, Integer.valueOf(0));
		listView.setAdapter(listAdapter);
	}
}
