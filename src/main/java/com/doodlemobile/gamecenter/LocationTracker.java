/*
 * Groups location-tracking state: a LocationManager, a Timer, fix and timeout flags that both
 * start false, and two listeners, each built with a reference back to this tracker.
 */
package com.doodlemobile.gamecenter;

import android.location.LocationListener;
import android.location.LocationManager;

import java.util.Timer;

final class LocationTracker {

	LocationManager locationManager;

	private boolean gotFix = false;
	private boolean timedOut = false;

	Timer timer;

	LocationListener gpsListener = new ProviderLocationListener(this);

	LocationListener networkListener = new FallbackLocationListener(this);
}
