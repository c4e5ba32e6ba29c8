package com.doodlemobile.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * Stand-in for the game-center and analytics servers (the maker's own): an HTTP server on
 * 127.0.0.1 that keeps the users, names, scores, friends, photos and analytics logs it is sent,
 * and answers from them. The manifest settings point at it: doodle_mobile_server at url(),
 * doodle_mobile_analytics at url() + "analytics".
 */
public final class GameCenterServer {
	public static final class User {
		public final String id;
		public String nickname;
		public String facebookId;
		public byte[] photo;
		public long photoTime;
		public final Set<String> apps = new LinkedHashSet<String>();
		public final Set<String> friends = new LinkedHashSet<String>();
		/** The best score per app-id. */
		public final Map<String, Long> scores = new HashMap<String, Long>();

		public User(String id) {
			this.id = id;
		}
	}

	public final Map<String, User> users = new LinkedHashMap<String, User>();
	private final Map<String, User> devices = new HashMap<String, User>();
	/** The games the server knows by app-id (game-name, company-name, imageuri, marketuri). */
	public final Map<String, JSONObject> games = new HashMap<String, JSONObject>();
	/** What a session start is told about the game: feature and all timestamps, name, links. */
	public final JSONObject game = new JSONObject();
	/** Each analytics upload's form fields (p, a, m, d, v and the log j). */
	public final List<Map<String, String>> logs = new ArrayList<Map<String, String>>();
	private final HttpServer http;

	/** Starts serving on the port, or a free one for 0. */
	public GameCenterServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/dm/", this::serve);
		http.createContext("/analytics", this::analytics);
		http.start();
		game.put("feature-timestamp", 1L);
		game.put("all-timestamp", 1L);
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.equals("/dm/HeadImage")) {
			User user = users.get(form(exchange.getRequestURI().getRawQuery()).get("user-id"));
			reply(exchange, user == null || user.photo == null ? 404 : 200, user == null ? null : user.photo);
			return;
		}
		Map<String, String> form = form(body(exchange));
		boolean ciphered = "ciphered".equals(form.get("cipher"));
		String api = ciphered ? decode(form.get("api")) : form.get("api");
		String param = ciphered ? decode(form.get("param")) : form.get("param");
		JSONObject answer = answer(api, (JSONObject) JSONValue.parse(param));
		reply(exchange, 200, answer.toJSONString().getBytes(StandardCharsets.UTF_8));
	}

	private synchronized void analytics(HttpExchange exchange) throws IOException {
		logs.add(form(body(exchange)));
		reply(exchange, 200, "1".getBytes());
	}

	@SuppressWarnings("unchecked")
	private synchronized JSONObject answer(String api, JSONObject p) {
		JSONObject r = new JSONObject();
		r.put("status", "failure");
		String appId = (String) p.get("app-id");
		User user = users.get(p.get("user-id"));
		if (api.equals("QueryTimeStamp")) {
			user = devices.get(p.get("mac-address"));
			if (user == null) {
				user = new User("u" + (users.size() + 1));
				users.put(user.id, user);
				devices.put((String) p.get("mac-address"), user);
			}
			user.apps.add(appId);
			r.putAll(game);
			r.put("user-id", user.id);
			api = "QueryUserInfo";
		}
		if (user == null) {
			return r;
		}
		User friend = users.get(p.get("friend-id"));
		switch (api) {
		case "SubmitScore":
			Long score = (Long) p.get("score");
			Long best = user.scores.get(appId);
			user.scores.put(appId, best == null || score > best ? score : best);
			break;
		case "QueryLeaderboard":
			List<User> players = new ArrayList<User>();
			for (User u : users.values())
				if (u.scores.containsKey(appId))
					players.add(u);
			players.sort((a, b) -> Long.compare(b.scores.get(appId), a.scores.get(appId)));
			JSONArray rows = new JSONArray();
			for (User u : players) {
				JSONObject row = person(u, "user-id", "user-nickname");
				row.put("score", u.scores.get(appId));
				row.put("linked-user-id", linkedUser(u));
				rows.add(row);
			}
			r.put("leaderboard", rows);
			break;
		case "AddFriend":
			if (friend == null)
				return r;
			user.friends.add(friend.id);
			break;
		case "RemoveFriend":
			user.friends.remove(p.get("friend-id"));
			break;
		case "QueryFriends":
			JSONArray playing = new JSONArray();
			JSONArray notPlaying = new JSONArray();
			for (String id : user.friends) {
				User u = users.get(id);
				(u.apps.contains(appId) ? playing : notPlaying).add(person(u, "friend-id", "friend-name"));
			}
			r.put("friends-play-the-game", playing.toJSONString());
			r.put("friends-not-play-the-game", notPlaying.toJSONString());
			break;
		case "InsertFacebookId":
			user.facebookId = (String) p.get("facebook-id");
			r.put("linked-user-id", linkedUser(user));
			break;
		case "Logout":
			user.facebookId = null;
			break;
		case "ChangeNickname":
			user.nickname = (String) p.get("user-nickname");
			break;
		case "UploadHeadImage":
			user.photo = Base64.getDecoder().decode((String) p.get("image"));
			user.photoTime = System.currentTimeMillis();
			r.put("user-headicon-timestamp", user.photoTime);
			break;
		case "QueryUserPage":
			if (friend == null)
				return r;
			JSONArray played = new JSONArray();
			for (String app : friend.apps)
				if (games.containsKey(app))
					played.add(games.get(app));
			JSONArray friends = new JSONArray();
			for (String id : friend.friends)
				friends.add(person(users.get(id), "friend-id", "friend-name"));
			r.put("user-nickname", friend.nickname);
			r.put("is-friend", user.friends.contains(friend.id));
			r.put("games", played);
			r.put("friends", friends);
			break;
		case "QueryUserInfo":
			r.put("user-nickname", user.nickname);
			r.put("facebook-id", user.facebookId);
			if (user.photo != null)
				r.put("user-headicon-timestamp", user.photoTime);
			break;
		default:
			return r;
		}
		r.put("status", "success");
		return r;
	}

	/** Another user that the same Facebook id is linked to (the player on another device). */
	private String linkedUser(User user) {
		for (User u : users.values())
			if (u != user && user.facebookId != null && user.facebookId.equals(u.facebookId))
				return u.id;
		return null;
	}

	@SuppressWarnings("unchecked")
	private static JSONObject person(User u, String idKey, String nameKey) {
		JSONObject o = new JSONObject();
		o.put(idKey, u.id);
		o.put(nameKey, u.nickname);
		o.put("hasavatar", u.photo != null);
		return o;
	}

	private static String decode(String text) {
		return new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
	}

	private static String body(HttpExchange exchange) throws IOException {
		return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
	}

	private static Map<String, String> form(String text) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : text == null ? new String[0] : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return form;
	}

	private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body == null || status != 200 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			if (status == 200)
				out.write(body);
		}
	}
}
