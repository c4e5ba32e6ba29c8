/*
 * Opens GameCenterActivity on click with the profile activity's full class name in the "classname"
 * extra.
 */
package com.doodlemobile.gamecenter;

import android.content.Intent;
import android.view.View;

final class ProfileClickListener implements View.OnClickListener {
    private GameTestActivity activity;

    ProfileClickListener(GameTestActivity gameTestActivity) {
        this.activity = gameTestActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, GameCenterActivity.class);
        // A string, not a class literal, so renaming that class leaves this value stale.
        intent.putExtra("classname", "com.doodlemobile.gamecenter.ProfileActivity");
        this.activity.startActivity(intent);
    }
}
