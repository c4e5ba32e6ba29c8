package com.doodlemobile.basket;

import com.doodlemobile.basket.resource.ResourceManager;

import org.robolectric.Robolectric;

/**
 * Starts a GameActivity under Robolectric and hands out its ResourceManager.
 */
public class TestHost extends GameActivity {
	public static ResourceManager start() {
		// Setting up the activity is what fills the inherited resourceManager.
		Robolectric.buildActivity(TestHost.class).setup();
		return resourceManager;
	}
}
