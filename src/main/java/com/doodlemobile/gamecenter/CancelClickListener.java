/*
 * Click listener that dismisses the promote dialog it was built with and does nothing else.
 */
package com.doodlemobile.gamecenter;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	private PromoteDialog dialog;
	
	CancelClickListener(PromoteDialog dialog) {
		this.dialog = dialog;
	}

    public final void onClick(View v) {
    	dialog.dismiss();
    }
}
