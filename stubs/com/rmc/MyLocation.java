/*
 * Stand-in for the location part of the com.rmc SDK: it hands on to Android's LocationManager
 * and passes each location it gets to the handler as MSG_LOCATION.
 */
package com.rmc;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

public final class MyLocation implements LocationListener {
	public static final int MSG_LOCATION = 2;

	private final Context context;
	private final Handler handler;

	public MyLocation(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * Without a network provider or the permission there is no location, and nothing is sent.
	 */
	public void start() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000L, 0f, this, handler.getLooper());
		} catch (SecurityException | IllegalArgumentException e) {
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		handler.sendMessage(handler.obtainMessage(MSG_LOCATION, location));
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
