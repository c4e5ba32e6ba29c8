package com.doodlemobile.gamecenter.api;

import android.content.Context;
import android.util.Base64;

import com.doodlemobile.gamecenter.data.AppInfo;
import com.doodlemobile.gamecenter.data.ConfigValues;
import com.doodlemobile.gamecenter.net.ServerRequest;

import org.json.simple.JSONObject;

/** Uploads the user's photo; once the server took it, it is kept here under the user id too. */
public final class ImageUploadRequest extends ServerRequest {
	private final byte[] image;

	public ImageUploadRequest(Context context, byte[] image) {
		this.image = image;
		setApiName("UploadHeadImage");
		putUser(context);
		// NO_WRAP keeps the Base64 on one line inside the JSON parameter.
		param.put("image", new String(Base64.encode(image, Base64.NO_WRAP)));
	}

	@Override
	protected final void take(JSONObject data) {
		// Written only after a success reply and keyed by the current user id, so
		// readBytes(userId) returns the uploaded photo.
		ConfigValues.writeBytes(AppInfo.getUserId(), image);
		// json-simple reads JSON integers as Long, and this cast relies on that.
		ConfigValues.setHeadIconTimestamp((Long) data.get("user-headicon-timestamp"));
	}
}
