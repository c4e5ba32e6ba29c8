package com.elremex.bluppy;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): runs Main in the Host with the steps of -Dsteps (separated by ";") and
 * prints what the game shows after each. Skipped unless steps are given.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws InterruptedException {
		String steps = System.getProperty("steps");
		Assume.assumeNotNull(steps);
		Host host = new Host();
		System.out.println("start: " + host.screen());
		for (String step : steps.split(";")) {
			if (step.trim().isEmpty())
				continue;
			host.step(step);
			System.out.println(step.trim() + ": " + host.screen());
		}
	}
}
