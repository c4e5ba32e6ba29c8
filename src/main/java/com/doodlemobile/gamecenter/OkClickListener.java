/*
 * Handles the OK button of the promote dialog. It records the click for the featured app with both
 * analytics services, starts the feature view's intent from the dialog's context, and then closes
 * the dialog.
 */
package com.doodlemobile.gamecenter;

import android.content.Intent;
import android.view.View;

final class OkClickListener implements View.OnClickListener {
	private PromoteDialog dialog;
	
	OkClickListener(PromoteDialog dialog) {
		this.dialog = dialog;
	}

    public final void onClick(View v) {		
		Intent intent = dialog.featureView.getIntent();	
		AnalyticsTracker.trackButtonClick(v.getContext().getPackageName() + 
			"/" + dialog.featureView.getPackageName());
		DoodleMobileAnalytics.logEvent("DIALOG", "Clicks",
				dialog.context.getPackageName()+" "+
				dialog.featureView.getPackageName());		
		dialog.context.startActivity(intent);
		// The dialog is closed only after the call to start the activity has returned.
		dialog.dismiss();
	}
}
