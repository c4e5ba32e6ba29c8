/*
 * Builds a user's page from a JSON reply. refresh hides both friend buttons, empties the list and,
 * when setUserId has given an id, starts a UserPageTask for it. loadUserPage sends a
 * UserPageRequest. showUserPage turns the reply into a games section and a friends section of
 * RequestInfo rows inside a GameListAdapter, then shows the add or remove button. The progress
 * dialog helpers look up their title and message strings by resource name.
 */
package com.doodlemobile.gamecenter;

import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.doodlemobile.gamecenter.data.AppInfo;
import com.doodlemobile.gamecenter.net.RequestExecutor;
import com.doodlemobile.gamecenter.request.ResultCodes;
import com.doodlemobile.gamecenter.request.UserPageRequest;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * A user's page: the games the user plays and the user's friends, with a button to add or
 * remove the user as a friend.
 */
public final class FriendsView extends GameCenterView {
	/** Shared image pool of the adapters; GameListAdapter creates and shuts it down. */
	static ExecutorService executor;
	final GameCenterActivity context;
	String friendId;
	Button addButton;
	Button removeButton;
	int loadingState;
	GameListAdapter listAdapter;
	private ListView listView;
	private ProgressDialog progressDialog;
	private String pkg;

	public FriendsView(GameCenterActivity activity) {
		super(activity);
		// Sets the inherited activity field that setTitle reads, so it is assigned before any
		// title is set.
		this.activity = activity;
		context = activity;
		pkg = DeviceInfo.getInstance(activity).packageName;
		LayoutInflater.from(activity).inflate(ResourceHelper.getResourceId(pkg, "layout", "dm_userinfo_view"), this);
		addButton = (Button) findViewById(ResourceHelper.getResourceId(pkg, "id", "add_friend"));
		removeButton = (Button) findViewById(ResourceHelper.getResourceId(pkg, "id", "remove_friend"));
		listView = (ListView) findViewById(ResourceHelper.getResourceId(pkg, "id", "userinfo_list"));
		addButton.setOnClickListener(new AddFriendClickListener(this));
		removeButton.setOnClickListener(new RemoveFriendClickListener(this));
		listView.setOnScrollListener(new ScrollStateListener(this));
	}

	final void setUserId(String userId) {
		friendId = userId;
	}

	public final void refresh() {
		// Buttons and list are cleared first, so the previous user's page does not stay visible
		// while the new one loads.
		addButton.setVisibility(View.GONE);
		removeButton.setVisibility(View.GONE);
		listView.setAdapter(null);
		// With no id, nothing is requested and the page stays empty.
		if (friendId != null) {
			new UserPageTask(this).execute(new String[] { friendId });
		}
	}

	// Runs in the background; null when the page could not be had.
	final JSONObject loadUserPage(String userId) {
		UserPageRequest request = new UserPageRequest(context, userId);
		// Any result other than SUCCESS, network errors included, gives null.
		return RequestExecutor.execute(request) == ResultCodes.SUCCESS ? request.page : null;
	}

	final void showUserPage(JSONObject page) {
		// A null page shows a short toast and leaves the list and buttons as refresh left them.
		if (page == null) {
			Toast.makeText(context, "Get User Info Failed.", Toast.LENGTH_SHORT).show();
			return;
		}
		setTitle((String) page.get("user-nickname"));
		ArrayList items = new ArrayList();
		RequestInfo title = new RequestInfo();
		// An empty RequestInfo of type 3 is placed before the game rows, and one of type 2 before
		// the friend rows.
		title.type = 3;
		items.add(title);
		// The reply must hold "games" and "friends" as JSON arrays, with string fields and a
		// Boolean "hasavatar" for each entry.
		for (Object o : (JSONArray) page.get("games")) {
			JSONObject game = (JSONObject) o;
			items.add(new RequestInfo((String) game.get("app-id"), (String) game.get("game-name"),
					(String) game.get("marketuri"), (String) game.get("imageuri"), (String) game.get("company-name")));
		}
		title = new RequestInfo();
		title.type = 2;
		items.add(title);
		for (Object o : (JSONArray) page.get("friends")) {
			JSONObject friend = (JSONObject) o;
			items.add(new RequestInfo((String) friend.get("friend-id"), (String) friend.get("friend-name"),
					(Boolean) friend.get("hasavatar")));
		}
		listAdapter = new GameListAdapter(this, context,
				ResourceHelper.getResourceId(pkg, "layout", "dm_moregame_listitem"), items);
		listView.setAdapter(listAdapter);
		// Only another user's page gets a button: remove when "is-friend" is Boolean true, and add
		// when it is false, missing or not a Boolean.
		if (!friendId.equals(AppInfo.getUserId())) {
			(Boolean.TRUE.equals(page.get("is-friend")) ? removeButton : addButton).setVisibility(View.VISIBLE);
		}
	}

	final void showProgressDialog(String titleName, String msgName) {
		// Shows an indeterminate dialog; the two arguments are names of string resources in this
		// package.
		progressDialog = ProgressDialog.show(context,
				context.getString(ResourceHelper.getResourceId(pkg, "string", titleName)),
				context.getString(ResourceHelper.getResourceId(pkg, "string", msgName)), true);
	}

	final void dismissProgressDialog() {
		// Does nothing when no dialog was shown or when it is already closed.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
