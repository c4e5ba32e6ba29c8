/*
 * Base class for the game center pages. Each subclass reloads its content in refresh. setTitle
 * writes to the activity's title view, so subclasses must assign activity before calling it.
 */
package com.doodlemobile.gamecenter;

import android.widget.RelativeLayout;

public abstract class GameCenterView extends RelativeLayout {
	protected GameCenterActivity activity;
	public abstract void refresh();
	
	public GameCenterView(GameCenterActivity activity) {
		super(activity, null);
	}
	
	public final void setTitle(String title) {
		activity.titleView.setText(title);
	}
}
