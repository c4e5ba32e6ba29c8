/*
 * Sends a session-start request built from the first Context argument in the background and
 * returns SUCCESS, NETWORK_UNAVAILABLE or FAILED as an Integer. Both callbacks are empty, so the
 * result is not used here.
 */
package com.doodlemobile.gamecenter;

import android.content.Context;
import android.os.AsyncTask;

import com.doodlemobile.gamecenter.net.RequestExecutor;
import com.doodlemobile.gamecenter.request.ResultCodes;
import com.doodlemobile.gamecenter.util.DoodleLog;
import com.doodlemobile.session.SessionStartRequest;

public final class SdkSessionStartTask extends AsyncTask {
    /**
     * An AsyncTask runs once, so this is null at the first check and is then set just before the
     * request.
     */
    private Long lastTime = null;

    @Override
    public final void onPreExecute() {
    }

    @Override
    protected final Object doInBackground(Object[] objArr) {
        Context context = ((Context[]) objArr)[0];
        SessionStartRequest sessionRequest = new SessionStartRequest(context);
        if (this.lastTime != null) {
            Long start = this.lastTime;
            DoodleLog.log("on startSession network begin time: " + start + "  duration: " + (System.currentTimeMillis() - start));
        }
        this.lastTime = System.currentTimeMillis();
        int status = RequestExecutor.execute(sessionRequest);
        Integer result;
        // Any status other than SUCCESS or NETWORK_UNAVAILABLE is reported as FAILED.
        if (status != ResultCodes.SUCCESS) {
            result = ResultCodes.NETWORK_UNAVAILABLE == status ? Integer.valueOf(ResultCodes.NETWORK_UNAVAILABLE) : Integer.valueOf(ResultCodes.FAILED);
        } else {
            // lastTime was just set before the request, so the logged duration is how long the
            // request took, e.g. set at 1000 ms and done at 1350 ms logs 350.
            if (this.lastTime != null) {
                Long start = this.lastTime;
                DoodleLog.log("on startSession network done time: " + start + "  duration: " + (System.currentTimeMillis() - start));
            }
            this.lastTime = System.currentTimeMillis();
            result = Integer.valueOf(ResultCodes.SUCCESS);
        }
        return result;
    }

    @Override
    protected final void onPostExecute(Object obj) {
    }
}
