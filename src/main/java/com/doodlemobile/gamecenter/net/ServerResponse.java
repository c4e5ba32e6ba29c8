package com.doodlemobile.gamecenter.net;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

/**
 * A server reply: one JSON object whose "status" is "success" or "failure", beside the fields
 * the request asked for.
 */
public final class ServerResponse {
	private final JSONObject data;

	ServerResponse(String body) {
		// A body that fails to parse or is not a JSON object becomes an empty object, and its
		// status then reads as FAILURE.
		Object parsed = JSONValue.parse(body);
		data = parsed instanceof JSONObject ? (JSONObject) parsed : new JSONObject();
	}

	public final ResultCodes getStatus() {
		// Only the exact string "success" counts. Other casing or a missing key gives FAILURE.
		return "success".equals(data.get("status")) ? ResultCodes.SUCCESS : ResultCodes.FAILURE;
	}

	public final JSONObject getData() {
		return data;
	}
}
