package com.doodlemobile.gamecenter;

import a.a.a.c;
import a.a.a.d;

import android.os.Message;

import com.doodlemobile.gamecenter.facebook.FacebookUtils;
import com.doodlemobile.gamecenter.facebook.ResponseCallback;

public final class MeRequestCallback extends ResponseCallback {

	final GameCenterContext controller;

	public MeRequestCallback(GameCenterContext viewController) {
		controller = viewController;
	}

	/**
	 * A null response or a JSON body containing "error" clears the session. Parse exceptions are
	 * only logged, so nothing is sent to the UI in that case.
	 */
	public final void onResponse(String response) {
		try {
			if (response == null) {
				FacebookUtils.clearSession(controller.activity.getApplicationContext());
				Message message = new Message();
				message.what = 1001;
				controller.handler.sendMessage(message);
			} else if (((c) d.a(response)).containsKey("error")) {
				FacebookUtils.clearSession(controller.activity.getApplicationContext());
				Message message = new Message();
				message.what = 1001;
				controller.handler.sendMessage(message);
			} else {
				// Follow-up work on a good response is posted to the UI thread.
				controller.activity.runOnUiThread(new ExecuteTaskRunnable(this,
						response));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
