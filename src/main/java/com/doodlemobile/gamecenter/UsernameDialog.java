/*
 * Untitled dialog for changing the username. It shows the current name given at construction and
 * holds an edit field. Its ok button is wired to SubmitClickListener and its cancel button to
 * DialogCancelListener.
 */
package com.doodlemobile.gamecenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public final class UsernameDialog extends Dialog {
	GameCenterActivity activity;
	EditText usernameEdit;
	private String currentName;
	private Context context;
	private TextView currentUserView;

	public UsernameDialog(Context context, String name) {
		super(context);
		this.context = null;
		currentName = null;
		currentUserView = null;
		usernameEdit = null;
		// The context must be a GameCenterActivity, or this cast throws ClassCastException.
		activity = (GameCenterActivity) context;
		currentName = name;
	}

	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// No title; it has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceHelper.getResourceId(DeviceInfo.getInstance(
				getContext()).packageName, "layout",
				"dm_alert_dialog_text_entry"));

		// Each view is found by resource name through ResourceHelper in the host package, so each
		// name must exist in that app's resources; ResourceHelper returns 0 for a missing one.
		currentUserView = (TextView) findViewById(ResourceHelper
				.getResourceId(DeviceInfo.getInstance(getContext()).packageName,
						"id", "current_username"));
		usernameEdit = (EditText) findViewById(ResourceHelper.getResourceId(
				DeviceInfo.getInstance(getContext()).packageName, "id",
				"username_edit"));
		((Button) findViewById(ResourceHelper.getResourceId(DeviceInfo
				.getInstance(getContext()).packageName, "id", "ok")))
				.setOnClickListener(new SubmitClickListener(this));
		((Button) findViewById(ResourceHelper.getResourceId(DeviceInfo
				.getInstance(getContext()).packageName, "id", "cancel")))
				.setOnClickListener(new DialogCancelListener(this));
		// The current name is set once, in onCreate, after the views have been found.
		currentUserView.setText(currentName);
	}
}
