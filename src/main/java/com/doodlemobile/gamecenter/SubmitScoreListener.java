/*
 * Callback for a score submission that shows a short success toast on the base context of the
 * click listener's activity; failures are ignored.
 */
package com.doodlemobile.gamecenter;

import android.widget.Toast;

final class SubmitScoreListener implements ActionCallback {
    private ScoreSubmitClickListener parent;

    SubmitScoreListener(ScoreSubmitClickListener scoreSubmitClickListener) {
        this.parent = scoreSubmitClickListener;
    }

    @Override
    public final void onSuccess() {
        Toast.makeText(this.parent.activity.getBaseContext(), "on listener: Submit Score Success.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onFailure() {
    }
}
