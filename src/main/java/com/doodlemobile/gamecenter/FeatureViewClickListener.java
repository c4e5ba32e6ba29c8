/*
 * Starts a feature view's stored intent on click, after logging the click to two analytics sinks
 * keyed by package name and feature id.
 */
package com.doodlemobile.gamecenter;

import android.view.View;

final class FeatureViewClickListener implements View.OnClickListener {
    private FeatureView featureView;

    FeatureViewClickListener(FeatureView featureView) {
        this.featureView = featureView;
    }

    @Override
    public final void onClick(View view) {
        // With no intent set, the click is ignored and nothing is logged.
        if (this.featureView.intent != null) {
            AnalyticsTracker.trackButtonClick(view.getContext().getPackageName() + "/" + this.featureView.featureId);
            DoodleMobileAnalytics.logEvent("NOICON", "Clicks", this.featureView.context.getPackageName() + " " + this.featureView.featureId);
            this.featureView.context.startActivity(this.featureView.intent);
        }
    }
}
