/*
 * Click listener that dismisses the photo choose dialog it was built with and does nothing else.
 */
package com.doodlemobile.gamecenter;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	private PhotoChooseDialog dialog;
	
	CloseClickListener(PhotoChooseDialog dialog) {
		this.dialog = dialog;
	}

    public final void onClick(View v) {
    	dialog.dismiss();
    }
}
