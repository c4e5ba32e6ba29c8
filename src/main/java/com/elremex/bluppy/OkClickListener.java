/*
 * Dialog button handler that does nothing when clicked; the UiHandler reference it stores is not
 * read.
 */
package com.elremex.bluppy;

import android.content.DialogInterface;

final class OkClickListener implements DialogInterface.OnClickListener {

	private UiHandler screen;

	OkClickListener(UiHandler s) {
		screen = s;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
