/*
 * Runs a session start request in the background and maps the executor's result to SUCCESS,
 * NO_NETWORK or FAILURE. On success, back on the UI thread, it compares
 * ConfigValues.latestVersionCode with the app's version code. When the latest is higher, it
 * replaces any feature-view load task with a new FeatureViewLoadTask. sessionStart holds a
 * timestamp used only in log lines.
 */
package com.doodlemobile.gamecenter;

import android.content.Context;
import android.os.AsyncTask;

import com.doodlemobile.gamecenter.data.AppInfo;
import com.doodlemobile.gamecenter.data.ConfigValues;
import com.doodlemobile.gamecenter.request.ResultCodes;
import com.doodlemobile.gamecenter.util.DoodleLog;
import com.doodlemobile.gamecenter.net.RequestExecutor;
import com.doodlemobile.session.SessionStartRequest;

final class SessionStartTask extends AsyncTask {

	private FeatureView featureView;
	private Long sessionStart = null;

	SessionStartTask(FeatureView featureView) {
		this.featureView = featureView;
	}

	@Override
	public final void onPreExecute() {
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// The execute arguments must be a Context array, and only the first element is used.
		Context context = ((Context[]) params)[0];
		SessionStartRequest request = new SessionStartRequest(
				context);

		// for calculating session start duration
		if (this.sessionStart != null) {
			Long start = this.sessionStart;
			DoodleLog.log("on startSession network begin time: "
					+ start
					+ "  duration: "
					+ (System.currentTimeMillis() - start));
		}
		// Stamped just before the request, so the success log reports how long the network call
		// took.
		this.sessionStart = System.currentTimeMillis();
		// ~for calculating session start duration

		int result = RequestExecutor.execute(request);
		Integer resultCode = null;

		if (result == ResultCodes.SUCCESS) {

			// for calculating session start duration
			if (this.sessionStart != null) {
				Long start = this.sessionStart;
				DoodleLog.log("on startSession network done time: "
						+ start
						+ "  duration: "
						+ (System.currentTimeMillis() - start));
			}
			this.sessionStart = System.currentTimeMillis();
			// ~for calculating session start duration

			resultCode = ResultCodes.SUCCESS;
		} else {
			
			// Any result other than SUCCESS or NO_NETWORK becomes FAILURE.
			if (ResultCodes.NO_NETWORK == result) {
				resultCode = ResultCodes.NO_NETWORK;
			} else {
				resultCode = ResultCodes.FAILURE;
			}
			
		}

		return resultCode;
	}

	@Override
	protected final void onPostExecute(Object object) {
		Integer resultCode = (Integer) object;
		super.onPostExecute(resultCode);
		if (resultCode == ResultCodes.SUCCESS) {
			int versionCode = AppInfo.getVersionCode();
			// For example, latestVersionCode 12 against an installed 10 triggers a reload, while
			// 10 or lower does nothing.
			if (ConfigValues.latestVersionCode > versionCode) {
				// Any previous load task is cancelled with interruption before the new task is
				// stored and started.
				if (featureView.loadTask != null) {
					featureView.loadTask.cancel(true);
				}
				featureView.loadTask = new FeatureViewLoadTask(
						featureView);
				featureView.loadTask.execute(new Integer[0]);
			}
		}

	}
}
