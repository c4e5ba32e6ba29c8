package com.elremex.bluppy;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Tilt steering for the screen turned 270 degrees: the device's y axis runs against the screen's x.
 */
final class LandscapeRightListener implements SensorEventListener {

	private final Main main;

	LandscapeRightListener(Main main) {
		this.main = main;
	}

	/**
	 * Passes y without negating it, the mirror of LandscapeLeftListener's -y.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		((RunnerStage) main.gameController).onTilt(event.values[1]);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
