/*
 * Profile page showing the user's name, level and picture, with flows to change the name and
 * picture on the server. refresh shows the stored AppInfo values, then registers the user if no id
 * exists yet or fetches the user's info. A name change shows a progress dialog and starts
 * ChangeNameTask. A picture change goes from a chooser dialog to the gallery (request 1) or camera
 * (request 2), started from the activity. It returns through GameCenterActivity.onActivityResult
 * into onPictureResult, which scales the image, encodes it as PNG and starts ProfileUploadTask
 * under a progress dialog. The constructor registers this page's Facebook login and session
 * listeners.
 */
package com.doodlemobile.gamecenter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.doodlemobile.gamecenter.data.AppInfo;
import com.doodlemobile.gamecenter.facebook.FacebookSession;
import com.doodlemobile.gamecenter.net.RequestExecutor;
import com.doodlemobile.gamecenter.net.ServerRequest;

import java.io.ByteArrayOutputStream;

/**
 * Profile page: the user's name, level and picture, with dialogs to change the name and the
 * picture on the server.
 */
public final class GameCenterContext extends GameCenterView {
	/**
	 * The same object as activity but typed as GameCenterActivity, so pickers started from it
	 * report back through that activity's onActivityResult.
	 */
	final GameCenterActivity context;
	Handler handler = new ActionHandler(this);
	ProgressDialog progressDialog;
	ImageView profileImageView;
	Bitmap profileBitmap;
	/**
	 * Holds the scaled picture that is being uploaded, apart from profileBitmap, which holds the
	 * picture already shown.
	 */
	Bitmap newProfileBitmap;
	private TextView usernameView;
	private TextView levelView;
	private String pkg;
	View loginButton;
	InsertFacebookIdTask insertTask;
	ChangeUserNameTask facebookFriendsTask;

	public GameCenterContext(GameCenterActivity activity) {
		super(activity);
		this.activity = activity;
		context = activity;
		pkg = DeviceInfo.getInstance(activity).packageName;
		LayoutInflater.from(activity).inflate(ResourceHelper.getResourceId(pkg, "layout", "dm_profile_view"), this);
		profileImageView = (ImageView) findViewById(ResourceHelper.getResourceId(pkg, "id", "my_headimage"));
		usernameView = (TextView) findViewById(ResourceHelper.getResourceId(pkg, "id", "username_text"));
		levelView = (TextView) findViewById(ResourceHelper.getResourceId(pkg, "id", "level_text"));
		findViewById(ResourceHelper.getResourceId(pkg, "id", "change_username")).setOnClickListener(new OpenFirstDialogListener(this));
		findViewById(ResourceHelper.getResourceId(pkg, "id", "change_usericon")).setOnClickListener(new OpenSecondDialogListener(this));
		findViewById(ResourceHelper.getResourceId(pkg, "id", "about_dm")).setOnClickListener(new AboutClickListener(this));
		loginButton = findViewById(ResourceHelper.getResourceId(pkg, "id", "facebook_button_icon"));
		loginButton.setOnClickListener(new FacebookButtonListener(this));
		// The page shown last hears Facebook's logins and logouts.
		FacebookListenerAdapter adapter = new FacebookListenerAdapter(this);
		FacebookSession.clear();
		FacebookSession.addLoginListener(adapter);
		FacebookSession.addLoginListener(new LoginCallback(this));
		FacebookSession.addSessionListener(adapter);
		FacebookSession.addSessionListener(new RefreshListener(this));
	}

	// A user the server does not know yet is registered first.
	public final void refresh() {
		setTitle(context.getString(ResourceHelper.getResourceId(pkg, "string", "dm_profileIconLabel")));
		refreshView();
		// A null user id means the server has not registered this user yet.
		if (AppInfo.getUserId() == null) {
			new UserRegisterTask(this).execute();
		} else {
			new UserInfoTask(this).execute();
		}
	}

	final void refreshView() {
		usernameView.setText(AppInfo.getNickname());
		levelView.setText("Level " + AppInfo.getUserLevel());
		loginButton.setVisibility(View.VISIBLE);
		// The picture is loaded again on every refreshView call.
		new ProfileImageLoader(this).execute();
	}

	final Integer sendRequest(ServerRequest request) {
		// Boxes the executor's result code for tasks that return an Integer.
		return Integer.valueOf(RequestExecutor.execute(request));
	}

	final Integer uploadProfileImage(ServerRequest request) {
		return sendRequest(request);
	}

	final void dismissDialog() {
		// Checked first, so a call made when no dialog exists or the dialog is already closed does
		// nothing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	final void showDialog(String titleName, String textName) {
		// Each call replaces progressDialog, so dismissDialog closes only the most recently shown
		// dialog. The final true makes the progress indeterminate.
		progressDialog = ProgressDialog.show(context,
				context.getString(ResourceHelper.getResourceId(pkg, "string", titleName)),
				context.getString(ResourceHelper.getResourceId(pkg, "string", textName)), true);
	}

	final Dialog getUsernameDialog() {
		return new UsernameDialog(context, AppInfo.getNickname());
	}

	// With a picture the user may keep it or change it, without one choose a new one.
	final Dialog getPhotoDialog() {
		return profileBitmap != null ? new PhotoChooseDialog(context) : new PhotoChooserDialog(context);
	}

	final void changePicture() {
		new PhotoChooserDialog(context).show();
	}

	final void changeUsername(String name) {
		showDialog("dm_change_username_title", "dm_change_username_text");
		new ChangeNameTask(this).execute(new String[] { name });
	}

	final void choosePicture() {
		// Request code 1 must match onPictureResult, which treats every code other than 2 as a
		// gallery content URI.
		startPicker(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1, "dm_noIntentHandleGallery");
	}

	final void takePicture() {
		startPicker(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 2, "dm_noIntentHandleCamera");
	}

	private void startPicker(Intent intent, int requestCode, String failText) {
		try {
			// Started from the activity rather than this view, so the result arrives in
			// GameCenterActivity.onActivityResult, which forwards it here.
			context.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			// When no installed app handles the intent, a short toast shows the named string
			// instead.
			Toast.makeText(context, ResourceHelper.getResourceId(pkg, "string", failText), Toast.LENGTH_SHORT).show();
		}
	}

	// The picture is scaled to a head icon and uploaded; it shows once the server has it.
	final void onPictureResult(int requestCode, Intent data) {
		Bitmap bitmap = null;
		try {
			// The camera returns a Bitmap in the "data" extra, while the gallery returns a content
			// URI that is decoded from its stream. Missing extras or an unreadable stream leave
			// bitmap null, and the method returns without uploading.
			bitmap = requestCode == 2 ? (Bitmap) data.getExtras().get("data")
					: BitmapFactory.decodeStream(context.getContentResolver().openInputStream(data.getData()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bitmap == null) {
			return;
		}
		// The picture is stretched to 96x96 whatever its shape, so a 640x480 photo is squeezed
		// horizontally. PNG is lossless, so the quality value 100 has no effect.
		newProfileBitmap = Bitmap.createScaledBitmap(bitmap, 96, 96, true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		newProfileBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		// The dialog is shown before the upload task starts, so it covers the whole upload.
		showDialog("dm_change_headicon_title", "dm_change_headicon_text");
		new ProfileUploadTask(this).execute(new byte[][] { out.toByteArray() });
	}
}
