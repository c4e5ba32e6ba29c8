package com.doodlemobile.gamecenter;

import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.doodlemobile.gamecenter.request.FacebookFriendsRequest;
import com.doodlemobile.gamecenter.request.ResultCodes;

/**
 * Sends the user's Facebook friends to the server off the UI thread. The "me/friends" reply is the
 * first String of the execute arguments.
 */
final class ChangeUserNameTask extends AsyncTask {
    private GameCenterContext host;

    ChangeUserNameTask(GameCenterContext gameCenter) {
        this(gameCenter, (byte) 0);
    }

    private ChangeUserNameTask(GameCenterContext gameCenter, byte b) {
        super();
        this.host = gameCenter;
    }

    @Override
    public final void onPreExecute() {
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        String friendsReply = ((String[]) objArr)[0];
        return this.host.sendRequest(new FacebookFriendsRequest(this.host.activity, friendsReply));
    }

    @Override
    protected final void onPostExecute(Object result) {
        // doInBackground returns whatever sendRequest gives back; a null result would fail on
        // unboxing below.
        Integer code = (Integer) result;
        // The progress dialog is dismissed before any outcome is reported, so it never stays open
        // after the request ends.
        if (this.host.progressDialog != null && this.host.progressDialog.isShowing()) {
            this.host.progressDialog.dismiss();
        }
        if (code.intValue() == ResultCodes.SUCCESS) {
            Message message = new Message();
            // Message 1001 tells the host handler that the friends were sent. Failures only show a
            // toast.
            message.what = 1001;
            this.host.handler.sendMessage(message);
        } else if (code.intValue() == ResultCodes.NETWORK_UNAVAILABLE) {
            Toast.makeText(this.host.activity, "Update Facebook Friends Failed(Not Available Network)", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this.host.activity, "Update Facebook Friends Failed.", Toast.LENGTH_SHORT).show();
        }
    }
}
