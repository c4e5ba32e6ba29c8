/*
 * Message handler for the owner: code 1010 shows the Facebook id commit dialog, and every other
 * code refreshes the owner's view.
 */
package com.doodlemobile.gamecenter;

import android.os.Handler;
import android.os.Message;

final class ActionHandler extends Handler {
	private GameCenterContext owner;

	ActionHandler(GameCenterContext owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1010) {
			// The dialog is skipped once the activity is finishing.
			if(!owner.context.isFinishing()){
				owner.showDialog("dm_commit_facebookid_title",
						"dm_commit_facebookid_text");
			}
		} else {
			owner.refreshView();
		}
	}
}
