package com.elremex.bluppy;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Tilt steering for the screen turned 90 degrees: the device's y axis runs along the screen's x.
 */
final class LandscapeLeftListener implements SensorEventListener {

	private final Main main;

	LandscapeLeftListener(Main main) {
		this.main = main;
	}

	/**
	 * Passes -y, the opposite of LandscapeRightListener, because the axis runs the other way in
	 * this rotation.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		((RunnerStage) main.gameController).onTilt(-event.values[1]);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
