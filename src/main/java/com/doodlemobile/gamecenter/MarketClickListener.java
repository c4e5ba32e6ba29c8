/*
 * Opens a game's url from a RequestInfo with an ACTION_VIEW intent when its list control is
 * clicked, showing a short toast if starting the activity throws.
 */
package com.doodlemobile.gamecenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

final class MarketClickListener implements View.OnClickListener {
    private RequestInfo item;
    private GameListAdapter owner;

    MarketClickListener(GameListAdapter gameListAdapter, RequestInfo info) {
        this.owner = gameListAdapter;
        this.item = info;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            // The VIEW intent is resolved by whatever app handles the market link.
            intent.setData(Uri.parse(this.item.url));
            // With no app to handle the link, startActivity throws ActivityNotFoundException,
            // which the catch turns into the toast.
            this.owner.host.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this.owner.host.activity, "No Android Market on Your Phone", Toast.LENGTH_SHORT).show();
        }
    }
}
