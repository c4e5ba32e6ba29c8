package com.doodlemobile.gamecenter;

import android.content.Context;

import com.doodlemobile.gamecenter.net.RequestExecutor;
import com.doodlemobile.gamecenter.request.ResultCodes;
import com.doodlemobile.gamecenter.request.SubmitScoreRequest;
import com.facebook.android.Facebook;
import com.graph.api.AsyncGraphClient;

public final class GameCenterLauncher {
    public AsyncGraphClient client;
    Context context;
    int score;
    boolean running;
    private boolean enabled = true;
    private SubmitScoreTask task = null;

    ActionCallback listener = null;
    /**
     * The Facebook session is built from a fixed placeholder app id.
     */
    public Facebook session = new Facebook("YOUR_APP_ID");

    // Maps the request status to SUCCESS, NETWORK_UNAVAILABLE or FAILED.
    static int submitScore(GameCenterLauncher launcher) {
        int status = RequestExecutor.execute(new SubmitScoreRequest(launcher.context, launcher.score));
        return status != ResultCodes.SUCCESS
                ? ResultCodes.NETWORK_UNAVAILABLE == status ? ResultCodes.NETWORK_UNAVAILABLE
                : ResultCodes.FAILED : ResultCodes.SUCCESS;
    }

    /**
     * Always returns false after clearing running.
     */
    static boolean stopRunning(GameCenterLauncher launcher) {
        launcher.running = false;
        return false;
    }

    /**
     * Each call replaces the earlier task, and the earlier one is not cancelled. The score is
     * read by submitScore when the task runs.
     */
    public final void start(Context context, int score) {
        this.context = context;
        this.score = score;
        this.running = true;
        this.task = new SubmitScoreTask(this);
        this.task.execute(new Integer[0]);
    }

    public final void setListener(ActionCallback actionCallback) {
        this.listener = actionCallback;
    }
}
