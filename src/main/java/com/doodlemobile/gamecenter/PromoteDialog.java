/*
 * Title-less dialog that promotes a featured app. onCreate sets the dm_promote_dialog layout by
 * resource name, finds its FeatureView and starts it loading. It then wires OK to open the
 * featured app and Cancel to close the dialog. The context passed in is kept so the OK listener
 * can start the activity from it.
 */
package com.doodlemobile.gamecenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.elremex.bluppy.R;

public final class PromoteDialog extends Dialog {
	Context context = null;
	FeatureView featureView = null;
	
	public PromoteDialog(Context context) {
		super(context, R.style.NobackDialog);
		this.context = context;
	}
	
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView; Android throws if it is called
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		DeviceInfo deviceInfo = DeviceInfo.getInstance(getContext());
		setContentView(ResourceHelper.getResourceId(deviceInfo.packageName, "layout", "dm_promote_dialog"));
		
		featureView = (FeatureView)findViewById(ResourceHelper.getResourceId(deviceInfo.packageName, "id", "featureview"));
		featureView.load();
		findViewById(ResourceHelper.getResourceId(deviceInfo.packageName, "id", "dm_dialog_ok")).setOnClickListener(new OkClickListener(this));
		findViewById(ResourceHelper.getResourceId(deviceInfo.packageName, "id", "dm_dialog_cancel")).setOnClickListener(new CancelClickListener(this));
	}
}
