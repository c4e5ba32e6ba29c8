/*
 * Uploads each cached analytics file from the app-private cache subdirectory to serverUrl as one
 * URL-encoded POST body. A file is deleted only after the server's first response line is "1". The
 * static syncState on DoodleMobileAnalytics is set to syncing on entry. It returns to idle either
 * at the first failed upload, which stops the loop and skips cleanup, or after the loop, once
 * syncContents, the timer and the current log file have been cleared. run is synchronized, so
 * overlapping calls on one instance take turns.
 */
package com.doodlemobile.gamecenter;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

final class CacheSyncTask implements Runnable {

	// constructor
	CacheSyncTask(DoodleMobileAnalytics analytics) {
		this.analytics = analytics;
	}
	private DoodleMobileAnalytics analytics;

	@Override
	public synchronized void run() {
		DoodleMobileAnalytics.syncState = DoodleMobileAnalytics.STATE_SYNCING;

		try {
			// Cache files sit in a logFileName subdirectory of the private cacheDir directory, and
			// mkdir creates that subdirectory if it is absent.
			File root = DoodleMobileAnalytics.deviceInfo.context.getDir(
					DoodleMobileAnalytics.cacheDir, Context.MODE_PRIVATE);

			File cacheDir = new File(root.getAbsolutePath() + "/"
					+ DoodleMobileAnalytics.logFileName);

			cacheDir.mkdir();
			Log.w("DoodleMobileAnaylise", "create files");
			File[] caches = cacheDir.listFiles();
			
			// If listFiles returns null, the exception is caught by the outer handler and the
			// method goes on to cleanup.
			for(int i=0; i<caches.length; i++){
	
				// The body has the form p=android&a=appId&m=model&d=deviceId&v=version&j=log, and
				// each value is URL-encoded.
				StringBuffer buf = new StringBuffer();
				buf.append("p=android");
				buf.append("&a=").append(
						URLEncoder.encode(DoodleMobileAnalytics.deviceInfo.getAppId(), "UTF-8"));
				buf.append("&m=").append(URLEncoder.encode(DoodleMobileAnalytics.deviceModel()));
				buf.append("&d=").append(
						URLEncoder.encode(DoodleMobileAnalytics.deviceInfo.getDeviceId(), "UTF-8"));
				buf.append("&v=").append(
						URLEncoder.encode(analytics.version, "UTF-8"));
				buf.append("&j=");
				StringBuffer log = new StringBuffer();
	
				FileInputStream fis = new FileInputStream(caches[i]);
				BufferedInputStream bis = new BufferedInputStream(fis);
				DataInputStream dis = new DataInputStream(bis);
	
				// Lines are joined without separators, so the file text becomes one string.
				while (dis.available() != 0) {
					log.append(dis.readLine());
				}
				dis.close();
				bis.close();
				fis.close();
	
				// The suffix "]}]" is added to the file text before it is encoded as the j value,
				// and the full body is kept in the shared syncContents.
				DoodleMobileAnalytics.syncContents = buf.append(
						URLEncoder.encode(log.append("]}]").toString(), "UTF-8")).toString();
				Log.w("DoodleMobileAnaylise", "syncContents: " + DoodleMobileAnalytics.syncContents);
				
				// HTTP
				try {
					URL url = new URL(analytics.serverUrl);
					HttpURLConnection connection = (HttpURLConnection) url
							.openConnection();
					connection.setDoOutput(true);
					connection.setDoInput(true);
					connection.setUseCaches(false);
					connection.setRequestMethod("POST");
					OutputStream os = connection.getOutputStream();
					PrintWriter writer = new PrintWriter(os);
					writer.print(DoodleMobileAnalytics.syncContents);
					writer.flush();
					writer.close();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(connection.getInputStream()));
					// Only the first response line is kept, and any other value, including no line
					// at all (res stays null), marks the sync failed.
					String line = "";
					String res = null;
					while ((line = reader.readLine()) != null) {
						if (res == null)
							res = line;
					}
					reader.close();
					if (!"1".equals(res)) {
						DoodleMobileAnalytics.syncState = DoodleMobileAnalytics.STATE_FAILED;
					}
				} catch (Exception e) {
					e.printStackTrace();
					DoodleMobileAnalytics.syncState = DoodleMobileAnalytics.STATE_FAILED;
				}
				// ~HTTP
	
				if (DoodleMobileAnalytics.syncState == DoodleMobileAnalytics.STATE_FAILED) {
					DoodleMobileAnalytics.syncState = DoodleMobileAnalytics.STATE_IDLE;
					return;
				}
				// Deleting only after a confirmed upload means an unsent file is still there for
				// the next run.
				caches[i].delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// clean up
		DoodleMobileAnalytics.syncContents = null;
		// Cleanup runs after every file is sent, and also after an exception from the outer try.
		DoodleMobileAnalytics.stopTimer();
		analytics.unlinkLogFile();
		DoodleMobileAnalytics.syncState = DoodleMobileAnalytics.STATE_IDLE;

	}
}
