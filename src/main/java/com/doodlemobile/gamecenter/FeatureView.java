/*
 * Shows a featured game in a custom layout and keeps the intent that opens its market link. The
 * constructor inflates the layout, walks any ContextWrapper layers down to the hosting Activity,
 * and wires click listeners on the whole view and on the image. load() starts two tasks together:
 * a task over the stored feature data and a session-start task. fetchIntent reads the link, icon
 * URL and feature name from AppInfo, fetches the icon and builds a VIEW intent. refresh fills the
 * views only once that intent exists. updateView posts message 10001 to the view's handler.
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.doodlemobile.gamecenter.data.AppInfo;
import com.doodlemobile.gamecenter.net.ImageDownloader;

/**
 * Shows the featured game that the session start reported (name, company, image) and opens its
 * market link when clicked.
 */
public final class FeatureView extends RelativeLayout {
	/**
	 * Kept exactly as passed in, which may be a wrapper; load() hands this one, not the unwrapped
	 * activity, to the session-start task.
	 */
	Context context;
	Activity activity;
	Intent intent;
	String featureId;
	String packageName;
	FeatureViewLoadTask loadTask;
	private Handler handler = new FeatureHandler(this);
	private Bitmap image;
	private ImageView imageView;
	private TextView nameView;
	private TextView companyView;

	public FeatureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Inside a dialog the context is a theme wrapper around the activity.
		while (!(context instanceof Activity) && context instanceof ContextWrapper) {
			// If the chain ends in something that is neither an Activity nor a ContextWrapper, the
			// loop stops there and the cast below throws ClassCastException, so the view must sit
			// under an Activity.
			context = ((ContextWrapper) context).getBaseContext();
		}
		activity = (Activity) context;
		String pkg = getContext().getPackageName();
		// Inflating with this view as root attaches the layout's children here, so the
		// findViewById calls below can find them.
		LayoutInflater.from(getContext()).inflate(ResourceHelper.getResourceId(pkg, "layout", "dm_featureview_layout"), this);
		imageView = (ImageView) findViewById(ResourceHelper.getResourceId(pkg, "id", "feature_image"));
		nameView = (TextView) findViewById(ResourceHelper.getResourceId(pkg, "id", "feature_gamename"));
		companyView = (TextView) findViewById(ResourceHelper.getResourceId(pkg, "id", "feature_companyname"));
		setOnClickListener(new FeatureViewClickListener(this));
		imageView.setOnClickListener(new FeatureImageClickListener(this));
	}

	// Shows what the last session start stored, then starts a session to hear of a newer one.
	public final void load() {
		loadTask = new FeatureViewLoadTask(this);
		loadTask.execute(new Integer[0]);
		new SessionStartTask(this).execute(new Context[] { context });
	}

	final Object fetchIntent(Activity activity) {
		String market = AppInfo.getLink();
		// Without a market link nothing is assigned; intent keeps its earlier value (null on the
		// first run), so refresh leaves the views untouched.
		if (market == null) {
			return Boolean.FALSE;
		}
		Uri uri = Uri.parse(market);
		// A link ending in "?id=com.example.game" gives packageName "com.example.game"; a link
		// with no id parameter gives null.
		packageName = uri.getQueryParameter("id");
		featureId = AppInfo.getFeatureFileName();
		byte[] b = AppInfo.getIconUrl() == null ? null : ImageDownloader.download(AppInfo.getIconUrl());
		// With no icon URL or no downloaded bytes, image stays null and refresh clears the
		// ImageView.
		image = b == null ? null : BitmapFactory.decodeByteArray(b, 0, b.length);
		// The intent is assigned last, after packageName and image, because refresh treats a
		// non-null intent as the sign that both are ready.
		intent = new Intent(Intent.ACTION_VIEW, uri);
		return Boolean.TRUE;
	}

	static void updateView(FeatureView view) {
		view.handler.sendEmptyMessage(10001);
	}

	final void refresh() {
		if (intent != null) {
			nameView.setText(AppInfo.getName());
			companyView.setText(AppInfo.getCompanyName());
			imageView.setImageBitmap(image);
			// Each refresh that fills the views records an appearance keyed "<this app's
			// package>/<featured package>".
			AnalyticsTracker.trackAppear(activity.getPackageName() + "/" + packageName);
		}
	}

	public final Intent getIntent() {
		return intent;
	}

	public final String getPackageName() {
		return packageName;
	}
}
