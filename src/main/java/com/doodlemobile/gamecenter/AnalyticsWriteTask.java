/*
 * Appends one JSON event to the shared analytics log file on whichever thread runs it, so the file
 * builds up as a comma-separated run of events. The static writing flag on DoodleMobileAnalytics
 * is set on entry and cleared on every exit path, including failures. Once entryCount exceeds
 * maxEntries, the log file is unlinked and created again.
 */
package com.doodlemobile.gamecenter;

import android.util.Log;

import java.io.FileOutputStream;

import org.json.JSONObject;

public final class AnalyticsWriteTask implements Runnable {

	private DoodleMobileAnalytics analytics;
	private JSONObject event;
	
	public AnalyticsWriteTask(DoodleMobileAnalytics analytics, JSONObject event) {
		this.analytics = analytics;
		this.event = event;
	}
	
	@Override
	public final void run() {
		try {
			DoodleMobileAnalytics.writing = true;
			
			// When the enabled flag is off, the log file is ensured first, and the event is
			// dropped if that fails.
			if (!DoodleMobileAnalytics.enabled) {
				if (!analytics.ensureLogFile()) {
					DoodleMobileAnalytics.writing = false;
					return;
				}
			}
			FileOutputStream fos;
			DoodleMobileAnalytics.deviceInfo.refresh();
			try {
				fos = new FileOutputStream(DoodleMobileAnalytics.logFilePath, true);
				// With entryCount 0 only the event is written, and each later write puts a comma
				// before its event.
				if (DoodleMobileAnalytics.entryCount > 0) {
					String delim = ",";
					fos.write(delim.getBytes());
				}
				fos.write(event.toString().getBytes());
				fos.close();
				Log.w("DoodleMobileAnaylise", "write fos");
				
				DoodleMobileAnalytics.entryCount++;
				if (DoodleMobileAnalytics.entryCount > DoodleMobileAnalytics.maxEntries) {
					analytics.unlinkLogFile();
					analytics.ensureLogFile();
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
			
			DoodleMobileAnalytics.writing = false;
		} catch (Exception e) {
			e.printStackTrace();
			DoodleMobileAnalytics.writing = false;
		}
		
	}
	
}
