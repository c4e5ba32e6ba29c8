/*
 * Click listener that switches the owner's context to tab 5 whenever the bound view is clicked.
 */
package com.doodlemobile.gamecenter;

import android.view.View;

final class AboutClickListener implements View.OnClickListener {
	private GameCenterContext owner;

	AboutClickListener(GameCenterContext owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.context.showTab(5);
	}
}
