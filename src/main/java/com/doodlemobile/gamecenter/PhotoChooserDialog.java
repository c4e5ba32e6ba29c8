/*
 * Untitled dialog offering two actions, take a picture or add one. Each is wired to a listener
 * that calls the owning GameCenterActivity's profile view and then dismisses the dialog.
 */
package com.doodlemobile.gamecenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

public final class PhotoChooserDialog extends Dialog {
	GameCenterActivity activity;
	private TextView titleView;
	private EditText editText;

	public PhotoChooserDialog(Context context) {
		super(context);
		this.titleView = null;
		this.editText = null;
		// The dialog must be built with a GameCenterActivity; any other Context makes this cast
		// throw ClassCastException.
		this.activity = (GameCenterActivity) context;
	}

	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// No title; this must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout and the ids below are resolved by name through ResourceHelper against the
		// host app's package, so those names must exist in that app's resources.
		setContentView(ResourceHelper.getResourceId(DeviceInfo.getInstance(
				getContext()).packageName, "layout",
				"dm_nophoto_choose_dialog"));

		findViewById(
				ResourceHelper.getResourceId(DeviceInfo
						.getInstance(getContext()).packageName, "id",
						"take_picture")).setOnClickListener(
				new PhotoCameraClickListener(this));
		findViewById(
				ResourceHelper.getResourceId(DeviceInfo
						.getInstance(getContext()).packageName, "id",
						"addPicture")).setOnClickListener(
				new PhotoAddClickListener(this));
	}
}
