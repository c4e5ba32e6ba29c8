package com.elremex.bluppy;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Tilt steering for the screen turned 180 degrees: the device's x axis runs against the screen's.
 */
final class PortraitUpsideDownListener implements SensorEventListener {

	private final Main main;

	PortraitUpsideDownListener(Main main) {
		this.main = main;
	}

	/**
	 * values[0] is negated before it reaches onTilt; the cast requires the game controller to be a
	 * RunnerStage.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		((RunnerStage) main.gameController).onTilt(-event.values[0]);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
