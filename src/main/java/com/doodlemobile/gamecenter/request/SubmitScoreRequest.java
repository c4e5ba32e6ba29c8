package com.doodlemobile.gamecenter.request;

import android.content.Context;

import com.doodlemobile.gamecenter.net.ServerRequest;

/** Sends the user's score in this game; the server keeps the best one. */
public final class SubmitScoreRequest extends ServerRequest {
	public SubmitScoreRequest(Context context, int score) {
		setApiName("SubmitScore");
		putUser(context);
		// Boxed as an Integer in param and written as a plain JSON number.
		param.put("score", score);
	}
}
