/*
 * Handler that refreshes its feature view on message code 10001 and ignores every other code.
 */
package com.doodlemobile.gamecenter;

import android.os.Handler;
import android.os.Message;

final class FeatureHandler extends Handler {
	private FeatureView featureView;

	FeatureHandler(FeatureView featureView) {
		this.featureView = featureView;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Update the UI
		if (msg.what == 10001) {
			featureView.refresh();
		}
	}	
}
