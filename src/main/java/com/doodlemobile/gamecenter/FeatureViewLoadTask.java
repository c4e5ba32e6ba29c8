package com.doodlemobile.gamecenter;

import android.os.AsyncTask;

/**
 * Resolves a feature view's intent with fetchIntent on a background thread, then refreshes the
 * view on the UI thread.
 */
final class FeatureViewLoadTask extends AsyncTask<Object, String, Object> {
	private FeatureView view;
	FeatureViewLoadTask(FeatureView view) {
		this.view = view;
	}
	
	@Override
	public final void onPreExecute() {		
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		return view.fetchIntent(view.activity);
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		// The result is ignored. Publishing progress only routes control to onProgressUpdate,
		// which calls updateView.
		publishProgress("1.0");
	}
	
	@Override
	protected final void onProgressUpdate(String... progress) {		
        super.onProgressUpdate(progress);
        FeatureView.updateView(view);
     }
	
}
