package com.doodlemobile.gamecenter;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import android.os.Message;

import com.doodlemobile.gamecenter.facebook.FacebookUtils;
import com.doodlemobile.gamecenter.facebook.FacebookRequestListener;

public final class MeRequestCallback extends FacebookRequestListener {

	final GameCenterContext controller;

	public MeRequestCallback(GameCenterContext viewController) {
		controller = viewController;
	}

	/**
	 * A null response, a JSON body containing "error" or a body that is no JSON object clears the
	 * session.
	 */
	public final void onComplete(String response) {
		try {
			if (response == null) {
				FacebookUtils.clearSession(controller.activity.getApplicationContext());
				Message message = new Message();
				message.what = 1001;
				controller.handler.sendMessage(message);
			} else if (!(JSONValue.parse(response) instanceof JSONObject)
					|| ((JSONObject) JSONValue.parse(response)).containsKey("error")) {
				FacebookUtils.clearSession(controller.activity.getApplicationContext());
				Message message = new Message();
				message.what = 1001;
				controller.handler.sendMessage(message);
			} else {
				// Follow-up work on a good response, with its Facebook id, is posted to the UI thread.
				controller.activity.runOnUiThread(new ExecuteTaskRunnable(this,
						(String) ((JSONObject) JSONValue.parse(response)).get("id")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
