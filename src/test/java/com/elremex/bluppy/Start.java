package com.elremex.bluppy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.doodlemobile.server.GameCenterServer;

import java.io.IOException;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): runs Main in the Host, with the game-center server stand-in, through the
 * steps of -Dsteps (separated by ";") and prints what the game shows after each. Skipped unless
 * steps are given.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws InterruptedException, IOException {
		String steps = System.getProperty("steps");
		Assume.assumeNotNull(steps);
		// the game-center and analytics server stand-in runs, and the settings point at it
		GameCenterServer server = new GameCenterServer(0);
		Application app = RuntimeEnvironment.getApplication();
		Bundle settings = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
		settings.putString("doodle_mobile_server", server.url());
		settings.putString("doodle_mobile_analytics", server.url() + "analytics");
		Host host = new Host();
		System.out.println("start: " + host.screen());
		for (String step : steps.split(";")) {
			if (step.trim().isEmpty())
				continue;
			try {
				host.step(step);
			} catch (IllegalArgumentException e) {
				System.out.println(step.trim() + ": " + e.getMessage());
				continue;
			}
			System.out.println(step.trim() + ": " + host.screen());
		}
		server.stop();
	}
}
