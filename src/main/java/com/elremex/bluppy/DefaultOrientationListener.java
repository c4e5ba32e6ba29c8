package com.elremex.bluppy;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Tilt steering for the screen in its natural orientation: the device's x axis is the screen's.
 */
final class DefaultOrientationListener implements SensorEventListener {

	private final Main main;

	DefaultOrientationListener(Main main) {
		this.main = main;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		((RunnerStage) main.gameController).onTilt(event.values[0]);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
