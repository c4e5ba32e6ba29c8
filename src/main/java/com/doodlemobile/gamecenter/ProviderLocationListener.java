/*
 * Ends a location lookup on the first fix. It cancels, purges and clears the tracker's shared
 * timer, then unregisters this listener and the tracker's network listener. The fix itself is not
 * kept, and provider and status events are ignored.
 */
package com.doodlemobile.gamecenter;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class ProviderLocationListener implements LocationListener {

	private LocationTracker manager;

	ProviderLocationListener(LocationTracker manager) {
		this.manager = manager;
	}

	@Override
	public final void onLocationChanged(Location location) {

		// Cancel the timer
		try {
			if (manager.timer != null) {
				manager.timer.cancel();
				manager.timer.purge();
				// Clearing the field after cancel keeps a cancelled Timer, which cannot be
				// scheduled again, from being reused through the tracker.
				manager.timer = null;
			}
		} catch (Exception e) {
		}

		// Stop the services
		try {
			// Errors are swallowed, so if the first removal throws, the network listener is never
			// removed.
			manager.locationManager.removeUpdates(this);
			manager.locationManager.removeUpdates(manager.networkListener);
		} catch (Exception e) {}
	}

	@Override
	public final void onProviderDisabled(String provider) {

	}

	@Override
	public final void onProviderEnabled(String provider) {

	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {

	}

}
