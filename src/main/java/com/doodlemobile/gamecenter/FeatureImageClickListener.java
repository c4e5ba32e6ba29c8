/*
 * Click handler for a feature view's image. When the view has an intent, it records the click with
 * both analytics services, keyed by this app's package name and the featured app's package name,
 * and then starts that intent.
 */
package com.doodlemobile.gamecenter;

import android.view.View;

final class FeatureImageClickListener implements View.OnClickListener {
	private FeatureView view;
	FeatureImageClickListener(FeatureView view) {
		this.view = view;
	}

    public final void onClick(View v) {
    	if (view.intent != null) {

			AnalyticsTracker.trackButtonClick(v.getContext().getPackageName() + 
				"/" + view.packageName);
			DoodleMobileAnalytics.logEvent("ICON", "Clicks",
					view.activity.getPackageName()+" "+
					view.packageName);
    		view.activity.startActivity(view.intent);    		
		}
    }
}
