/*
 * Dialog button handler whose click does nothing, so the dialog simply closes; the stored
 * UiHandler is never read.
 */
package com.elremex.bluppy;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

	private UiHandler screen;

	CancelClickListener(UiHandler s) {
		screen = s;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
