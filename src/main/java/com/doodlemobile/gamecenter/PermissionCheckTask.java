/*
 * Fills in an analytics object's version name, location criteria and permission flags from the
 * package manager, then calls the static DoodleMobileAnalytics.initialize. Fine location takes
 * precedence over coarse, and with neither granted hasLocationPermission is false and criteria
 * stays as it was. An exception skips the remaining checks, but initialize still runs.
 */
package com.doodlemobile.gamecenter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;

final class PermissionCheckTask implements Runnable {

	private DoodleMobileAnalytics context;

	PermissionCheckTask(DoodleMobileAnalytics context) {
		this.context = context;
	}

	@Override
	public final void run() {

		String packageName = "";
		PackageManager pm;

		try {
			packageName = context.appContext.getPackageName();
		} catch (Exception e) {
		}

		// Check for a few permissions
		try {
			pm = context.appContext.getPackageManager();

			// Get the version info
			try {
				PackageInfo info = pm.getPackageInfo(packageName, 0);
				context.versionName = info.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				// An unknown package stores the literal text "null", not a null reference.
				context.versionName = "null";
			}

			if (pm.checkPermission("android.permission.ACCESS_FINE_LOCATION", packageName) == PackageManager.PERMISSION_GRANTED) {
				// This permission overrides the others
				context.criteria = new Criteria();
				context.criteria.setAccuracy(Criteria.ACCURACY_FINE);
				context.hasLocationPermission = true;
			} else if (pm.checkPermission("android.permission.ACCESS_COARSE_LOCATION", packageName) == PackageManager.PERMISSION_GRANTED) {
				// Fall back to coarse accuracy when fine location isn't
				// granted
				context.criteria = new Criteria();
				context.criteria.setAccuracy(Criteria.ACCURACY_COARSE);
				context.hasLocationPermission = true;
			} else {
				context.hasLocationPermission = false;
			}

			// Network permission is checked on its own, whatever the location result was.
			if (pm.checkPermission("android.permission.ACCESS_NETWORK_STATE", packageName) == PackageManager.PERMISSION_GRANTED) {
				context.hasNetworkPermission = true;
			} else {
				context.hasNetworkPermission = false;
			}

		} catch (Exception e) {

		}

		DoodleMobileAnalytics.initialize();

	}

}
