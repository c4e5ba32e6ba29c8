package com.doodlemobile.gamecenter.net;

import android.content.Context;

import com.doodlemobile.gamecenter.DeviceInfo;
import com.doodlemobile.gamecenter.SdkInitializer;
import com.doodlemobile.gamecenter.data.AppInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.simple.JSONObject;

/**
 * One call to the game-center server: an api name and its JSON parameters, posted ciphered to
 * getUrl(); handleResponse reads the reply.
 */
public abstract class ServerRequest {
	/** The server's base URL, the manifest setting doodle_mobile_server (read by ConfigValues). */
	public static String baseUrl = null;

	/**
	 * One HttpPost per request. buildRequest fills it and returns it.
	 */
	protected final HttpPost post = new HttpPost();
	protected ResultCodes result = ResultCodes.SUCCESS;
	/** The JSON parameters that the default buildRequest sends. */
	protected final JSONObject param = new JSONObject();
	private String apiName;

	protected final void setApiName(String apiName) {
		this.apiName = apiName;
	}

	/** Puts this game's app-id and the stored user-id into the parameters. */
	protected final void putUser(Context context) {
		DeviceInfo.getInstance(context);
		param.put("app-id", SdkInitializer.getAppId(context));
		// This is null when no user id is stored yet.
		param.put("user-id", AppInfo.getUserId());
	}

	public HttpPost buildRequest() {
		// Capacity 3, for api, param and cipher.
		List<NameValuePair> params = new ArrayList<NameValuePair>(3);
		params.add(new BasicNameValuePair("api", ParamCipher.encrypt(apiName)));
		// param is encoded when the request is built, so values put after that are not sent.
		params.add(new BasicNameValuePair("param", ParamCipher.encrypt(param.toString())));
		params.add(new BasicNameValuePair("cipher", "ciphered"));
		try {
			// utf-8 is always supported, so the catch is not expected to run.
			post.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return post;
	}

	public int getConnectTimeout() {
		// 30 seconds, in milliseconds.
		return 30 * 1000;
	}

	public int getReadTimeout() {
		return 30 * 1000;
	}

	public String getUrl() {
		// baseUrl is joined with no separator, so it must end with "/".
		return baseUrl + "dm/GameCenterServlet";
	}

	/** True when the reply is a success; its fields are then taken. */
	public boolean handleResponse(ServerResponse response) {
		// take runs only for success replies, so subclasses keep nothing from a failure.
		if (response.getStatus() != ResultCodes.SUCCESS) {
			return false;
		}
		take(response.getData());
		return true;
	}

	/** Keeps what a successful reply carries; requests that read reply fields override it. */
	protected void take(JSONObject data) {
	}
}
