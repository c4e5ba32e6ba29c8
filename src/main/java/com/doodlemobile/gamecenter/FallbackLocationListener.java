/*
 * Ends a location lookup on the first fix. It cancels, purges and clears the tracker's shared
 * timer, then unregisters this listener and the tracker's GPS listener. The fix itself is not
 * kept, and provider and status events are ignored.
 */
package com.doodlemobile.gamecenter;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class FallbackLocationListener implements LocationListener {

	private LocationTracker manager;

	FallbackLocationListener(LocationTracker manager) {
		this.manager = manager;
	}

	@Override
	public final void onLocationChanged(Location location) {

		// Cancel the timer
		try {
			if (manager.timer != null) {
				manager.timer.cancel();
				manager.timer.purge();
				// Setting the shared field to null shows other code that the timer is gone, since
				// a cancelled Timer cannot be scheduled again.
				manager.timer = null;
			}
		} catch (Exception e) {
		}

		// Stop the services
		try {
			// Errors are swallowed, so if the first removal throws, the GPS listener is never
			// removed.
			manager.locationManager.removeUpdates(this);
			manager.locationManager.removeUpdates(manager.gpsListener);
		} catch (Exception e) {		}
		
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
