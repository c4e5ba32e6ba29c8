package com.elremex.bluppy;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Tilt steering for a rotation that is none of the four: taken as the natural orientation, the device's x axis being the screen's.
 */
final class FallbackOrientationListener implements SensorEventListener {

	private final Main main;

	FallbackOrientationListener(Main main) {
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
