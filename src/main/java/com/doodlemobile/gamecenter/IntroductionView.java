/*
 * Static introduction page. The constructor inflates the dm_introduction_view layout into this
 * view by resource name, and refresh does nothing because the page has no data to reload.
 */
package com.doodlemobile.gamecenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

public final class IntroductionView extends GameCenterView {
	private RelativeLayout layout;
	
	public IntroductionView(GameCenterActivity activity) {
		super(activity);
		// Sets the inherited activity field that setTitle needs.
		this.activity = activity;
		LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		DeviceInfo deviceInfo = DeviceInfo.getInstance(getContext());
		
		layout = (RelativeLayout)inflater.inflate(
			ResourceHelper.getResourceId(deviceInfo.packageName, "layout", "dm_introduction_view"), this);

	}

	public final void refresh() {
	}

}
