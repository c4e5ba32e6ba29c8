package com.doodlemobile.gamecenter;

import android.content.Context;
import android.location.Criteria;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * The game's own analytics. Events are appended to a log file under the app's cacheDir/logFileName
 * folder (a new file after maxEntries); ending the session syncs every file there to serverUrl
 * (the manifest setting doodle_mobile_analytics), retrying each minute until one sync succeeds.
 * Writes and syncs run one at a time, in order, on one daemon worker thread.
 */
public final class DoodleMobileAnalytics {
	static final int STATE_IDLE = 0;
	static final int STATE_SYNCING = 1;
	static final int STATE_FAILED = 2;
	static final String cacheDir = "dm_analytics";
	static final String logFileName = "logs";
	static final int maxEntries = 100;

	/**
	 * Volatile, since the worker and other threads read these.
	 */
	static volatile int syncState = STATE_IDLE;
	static volatile boolean writing;
	/** A log file is open for writing. */
	static boolean enabled;
	static String logFilePath;
	static int entryCount;
	static String syncContents;
	static AnalyticsSession deviceInfo;
	private static DoodleMobileAnalytics instance;
	private static Timer timer;
	/**
	 * One thread runs writes and syncs in the order they were submitted, never two at once. As a
	 * daemon, it does not keep the process alive.
	 */
	private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r, "DoodleMobileAnalytics");
		thread.setDaemon(true);
		return thread;
	});

	final Context appContext;
	final String serverUrl;
	final String version = "1.0";
	String versionName;
	Criteria criteria;
	boolean hasLocationPermission;
	boolean hasNetworkPermission;

	private DoodleMobileAnalytics(Context context) {
		appContext = context;
		serverUrl = SdkInitializer.getSetting(context, "doodle_mobile_analytics");
	}

	public static void init(Context context) {
		// The application context, so the static instance holds no activity.
		instance = new DoodleMobileAnalytics(context.getApplicationContext());
		deviceInfo = new AnalyticsSession(instance.appContext);
		enabled = false;
		if (AnalyticsSession.heartbeatHandler == null) {
			AnalyticsSession.heartbeatHandler = new HeartbeatHandler();
		}
		// Runs on the worker, so events logged after init queue behind the permission check.
		worker.execute(new PermissionCheckTask(instance));
	}

	/** Starts the session and its heartbeat, once the permission check has run. */
	static void initialize() {
		deviceInfo.refresh();
		// Removing it first leaves only one heartbeat pending, 240000 ms out, however often this
		// runs.
		AnalyticsSession.heartbeatHandler.removeMessages(100001);
		AnalyticsSession.heartbeatHandler.sendEmptyMessageDelayed(100001, 240000L);
	}

	public static void logEvent(String event, String category, String label) {
		// Events logged before init are dropped.
		if (instance == null) {
			return;
		}
		JSONObject entry = new JSONObject();
		try {
			// The time is taken here, when the event is logged, not when the worker writes it.
			entry.put("event", event).put("category", category).put("label", label)
					.put("time", System.currentTimeMillis());
		} catch (Exception e) {
			e.printStackTrace();
		}
		worker.execute(new AnalyticsWriteTask(instance, entry));
	}

	public static void endSession() {
		if (instance == null) {
			return;
		}
		AnalyticsSession.currentState = AnalyticsSession.endedState;
		// Cancels an earlier retry timer so only one sync schedule runs.
		stopTimer();
		// A daemon timer: the first sync is queued at once, then again every 60000 ms.
		timer = new Timer(true);
		final DoodleMobileAnalytics analytics = instance;
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The timer only queues the sync, so it never runs alongside a write.
				worker.execute(new CacheSyncTask(analytics));
			}
		}, 0, 60000L);
	}

	static synchronized void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	static String deviceModel() {
		return Build.MODEL;
	}

	/** Opens a new log file, starting with the session's header; false if it cannot. */
	boolean ensureLogFile() {
		try {
			File dir = new File(deviceInfo.context.getDir(cacheDir, Context.MODE_PRIVATE), logFileName);
			dir.mkdirs();
			// createTempFile gives each log a unique name in the folder, so earlier files remain
			// for the sync.
			File file = File.createTempFile("log", ".json", dir);
			FileOutputStream fos = new FileOutputStream(file);
			// The header opens an array and the session's events array; later entries are appended
			// after it.
			fos.write(("[{\"version\":" + JSONObject.quote(versionName) + ",\"start\":"
					+ deviceInfo.startTime + ",\"events\":[").getBytes());
			fos.close();
			// State is set only after the header is written, so a failure leaves it as it was.
			logFilePath = file.getPath();
			entryCount = 0;
			enabled = true;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Leaves the current log file to the next sync; the next event opens a new one. */
	void unlinkLogFile() {
		enabled = false;
		logFilePath = null;
	}
}
