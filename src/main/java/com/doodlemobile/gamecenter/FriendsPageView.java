/*
 * Friends page: a list of the user's friends, grouped by whether they play this game. loadFriends
 * starts a FriendsCheckTask. fetchFriends sends a FriendsRequest, parses the reply into the shared
 * friends list and returns a ResultCodes value. bindAdapter hands that same list object to a new
 * FriendsAdapter for the ListView and sets the title. The constructor loads once at once, and
 * refresh and reload load again. Each parse clears and refills the list the adapter was given, so
 * the list object is shared state between parsing and display.
 */
package com.doodlemobile.gamecenter;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.doodlemobile.gamecenter.data.AppInfo;
import com.doodlemobile.gamecenter.request.FriendsRequest;
import com.doodlemobile.gamecenter.request.ResultCodes;
import com.doodlemobile.gamecenter.util.DoodleLog;
import com.doodlemobile.gamecenter.net.RequestExecutor;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public final class FriendsPageView extends GameCenterView {
	private ListView listView = null;
	private FriendsCheckTask loadTask = null;
	private RelativeLayout rootLayout = null;
	private TextView titleView = null;

	/**
	 * Holds FriendInfo entries in display order. First come the friends who play the game, or a
	 * single placeholder if there are none. A marker entry follows, then the friends who do not
	 * play, and both of these appear only if that second group is non-empty.
	 */
	ArrayList friends = new ArrayList();
	private boolean firstLoad = true;
	Handler handler = new FriendsRefreshHandler(this);
	FriendsAdapter adapter = null;
	int loadState;
	private AbsListView.OnScrollListener scrollListener = new FriendsScrollListener(this);
	static ExecutorService executor;
	
	public FriendsPageView(GameCenterActivity activity) {
		super(activity);
		this.activity = activity;
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		DeviceInfo deviceInfo = DeviceInfo.getInstance(getContext());
		
		rootLayout = (RelativeLayout)inflater.inflate(
			ResourceHelper.getResourceId(deviceInfo.packageName, "layout", "dm_friends_view"), this);
        
		titleView = (TextView)rootLayout.findViewById(
				ResourceHelper.getResourceId(deviceInfo.packageName, "id", "friends_title"));		
		listView = (ListView)rootLayout.findViewById(
				ResourceHelper.getResourceId(deviceInfo.packageName, "id", "moregame_list"));		
		listView.setOnScrollListener(scrollListener);
		// The first load starts here, before the page is ever shown.
		loadFriends();
		setTitle(activity.getString(ResourceHelper.getResourceId(
				deviceInfo.packageName, "string", "dm_friendsIconLabel")));
	}
	
	/**
	 * The reply is a JSON object whose two keys hold strings that themselves contain JSON arrays,
	 * so each value is parsed a second time. The list is cleared before parsing begins. On a
	 * failure it keeps whatever entries were added before the error.
	 */
	private boolean parseFriends(String response) {
		friends.clear();	
		DoodleLog.log("parseFriends query friends: start: " + response);
        try {	
      	    JSONObject reply = (JSONObject)JSONValue.parse(response);       
      	  	DoodleLog.log("parseFriends query friends: friends-play-the-same-game");
            JSONArray friends_play_the_game = (JSONArray)JSONValue.parse(
          		  (String)reply.get("friends-play-the-game"));		
            JSONArray friends_not_play_the_game = (JSONArray)JSONValue.parse(
          		  (String)reply.get("friends-not-play-the-game"));	
            DoodleLog.log("parseFriends query friends: friends_play_the_game " + friends_play_the_game.size());
            // An empty first group becomes one placeholder entry that carries only an id and no
            // name.
            if (friends_play_the_game.size() > 0) {            	
            	for (int i = 0; i < friends_play_the_game.size(); i++) {
            		FriendInfo friend = new FriendInfo();
            		
            		JSONObject entry = (JSONObject)friends_play_the_game.get(i);
            		friend.setId((String)entry.get("friend-id"));
            		friend.setName((String)entry.get("friend-name"));
            		// A missing "hasavatar" key throws, and the catch below ends parsing as a
            		// failure.
            		friend.setHasAvatar(((Boolean)entry.get("hasavatar")).booleanValue());
            		friends.add(friend);
            	}            	
            } else {
            	FriendInfo friend = new FriendInfo();
            	friend.setId("---------------nofriendsplaythesamegame---------------");
            	friends.add(friend);
            }
            if (friends_not_play_the_game.size() > 0) {
            	// This marker entry has only an id. It separates the two groups and is added only
            	// when the second group has at least one friend.
            	FriendInfo friend = new FriendInfo();
            	friend.setId("---------------fengexian---------------");
            	friends.add(friend);
            	DoodleLog.log("parseFriends query friends: friends_not_play_the_game " + friends_not_play_the_game.size());
            	for (int i = 0; i < friends_not_play_the_game.size(); i++) {
            		FriendInfo friend2 = new FriendInfo();
            		
            		JSONObject entry2 = (JSONObject)friends_not_play_the_game.get(i);
            		friend2.setId((String)entry2.get("friend-id"));
            		friend2.setName((String)entry2.get("friend-name"));
            		friend2.setHasAvatar(((Boolean)entry2.get("hasavatar")).booleanValue());
            		friends.add(friend2);
            	}            	        	
            }	
        } catch (Exception e) {
        	e.printStackTrace();
        	return false;
        }             
        return true;
	}
	
	public final void reload() {
		DeviceInfo deviceInfo = DeviceInfo.getInstance(activity);
		setTitle(activity.getString(ResourceHelper.getResourceId(
				deviceInfo.packageName, "string", "dm_friendsIconLabel")));
		// setTitle has already run once here, and refresh runs it again before it reloads.
		refresh();
	}
	
	public final void refresh() {
		setTitle(activity.getString(ResourceHelper.getResourceId(
				DeviceInfo.getInstance(activity).packageName, "string", "dm_friendsIconLabel")));
		if (AppInfo.getName() != null) {
			// With a game name known, the title reads "Friends  With <game name>", with two spaces
			// after "Friends".
			titleView.setText("Friends  With " + AppInfo.getName());
		} else {
			titleView.setText("Friends");
		}
		loadFriends();
    }
	
	public final void loadFriends() {
		loadTask = new FriendsCheckTask(this);
	    loadTask.execute();	    
        // Cleared as soon as the task starts, not when it finishes.
        firstLoad = false;
	}
	
	public final Integer fetchFriends() {
		FriendsRequest request = new FriendsRequest(activity);
		Long friendsNetworkBeginTime = System.currentTimeMillis();
		if (friendsNetworkBeginTime != null) {
		    DoodleLog.log("Friends Activity network begin time: " + friendsNetworkBeginTime + 
				"  duration: " + (System.currentTimeMillis()-friendsNetworkBeginTime));
		}
		Long friendsNetworkDoneTime = System.currentTimeMillis();
		int result = RequestExecutor.execute(request);
		// NETWORK_ERROR is passed through unchanged. Every other non-success code becomes FAILURE,
		// and so does a successful reply that fails to parse.
		if (result != ResultCodes.SUCCESS) {
			if (ResultCodes.NETWORK_ERROR == result) {
				return Integer.valueOf(ResultCodes.NETWORK_ERROR);
			} else {
				return Integer.valueOf(ResultCodes.FAILURE);
			}
		} else {
			if (!parseFriends(request.response))
				return Integer.valueOf(ResultCodes.FAILURE);
			if (friendsNetworkDoneTime != null) {
			    DoodleLog.log("Friends Activity network done time: " + friendsNetworkDoneTime + 
					"  duration: " + (System.currentTimeMillis()-friendsNetworkDoneTime));
			}
			return Integer.valueOf(ResultCodes.SUCCESS);
		}
	}
	
	public final void bindAdapter() {
		DeviceInfo deviceInfo = DeviceInfo.getInstance(getContext());
		// The adapter gets the friends list itself, not a copy, so a later parse changes what it
		// shows.
		adapter = new FriendsAdapter(this, activity, 
				ResourceHelper.getResourceId(deviceInfo.packageName, "layout", "dm_moregame_listitem"), friends);		
		listView.setAdapter(adapter);
		if (AppInfo.getName() != null) {
			titleView.setText("Friends  With " + AppInfo.getName());
		} else {
			titleView.setText("Friends");
		}
	}	
}
