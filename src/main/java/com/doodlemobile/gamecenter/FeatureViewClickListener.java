package com.doodlemobile.gamecenter;

import android.view.View;

final class FeatureViewClickListener implements View.OnClickListener {
    private FeatureView view;

    FeatureViewClickListener(FeatureView featureView) {
        this.view = featureView;
    }

    @Override
    public final void onClick(View view) {
        // Without an intent the click does nothing, and nothing is tracked.
        if (this.view.intent != null) {
            // The two trackers key on different contexts: the clicked view's package here, and the
            // FeatureView's stored context below.
            AnalyticsTracker.trackButtonClick(view.getContext().getPackageName() + "/" + this.view.featureId);
            DoodleMobileAnalytics.logEvent("NOICON", "Clicks", this.view.context.getPackageName() + " " + this.view.featureId);
            this.view.context.startActivity(this.view.intent);
        }
    }
}
