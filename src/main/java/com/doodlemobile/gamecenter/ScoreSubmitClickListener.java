/*
 * Each click submits a fixed score of 10 through a new GameCenterLauncher, built on the activity's
 * base context, and attaches a SubmitScoreListener whose onSuccess shows a toast.
 */
package com.doodlemobile.gamecenter;

import android.view.View;

final class ScoreSubmitClickListener implements View.OnClickListener {
    final GameTestActivity activity;

    ScoreSubmitClickListener(GameTestActivity host) {
        this.activity = host;
    }

    @Override
    public final void onClick(View view) {
        GameCenterLauncher gameCenterLauncher = new GameCenterLauncher();
        gameCenterLauncher.start(this.activity.getBaseContext(), 10);
        gameCenterLauncher.setListener(new SubmitScoreListener(this));
    }
}
