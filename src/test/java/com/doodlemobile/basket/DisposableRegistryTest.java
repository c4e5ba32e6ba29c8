/*
 * Checks DisposableRegistry's scene-change cleanup with a counting TestResource. The test
 * registers resources, defers one, starts cleanup and calls updateAll until the registry stops
 * cleaning, then reads the counters. One resource's load defers another, which checks that
 * deferrals made during cleanup are loaded too.
 */
package com.doodlemobile.basket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.doodlemobile.basket.opengl.GLWrapper;
import com.doodlemobile.basket.opengl.StandInGL;
import com.doodlemobile.basket.resource.Resource;

import org.junit.Test;

public class DisposableRegistryTest {
	static class TestResource implements Resource {
		boolean inUse;
		int uploads, unloads;
		/**
		 * When set, load defers this resource, so a deferral arrives while cleanup is already
		 * running.
		 */
		TestResource deferWhileLoading;

		public boolean isLoaded() {
			return false;
		}

		public boolean isReadyToUpload() {
			return false;
		}

		public boolean isInUse() {
			return inUse;
		}

		public void load() {
			if (deferWhileLoading != null)
				DisposableRegistry.defer(deferWhileLoading);
		}

		public void upload(GLWrapper gl) {
			uploads++;
		}

		public void unload(GLWrapper gl) {
			unloads++;
		}

		public void invalidate() {
		}

		public void discard() {
		}

		public void recycle() {
		}
	}

	/** A scene change unloads what is no longer used and loads all that is deferred, also meanwhile. */
	@Test
	public void cleanupUnloadsUnusedAndLoadsEveryDeferredResource() throws Exception {
		TestResource unused = new TestResource(), used = new TestResource();
		used.inUse = true;
		DisposableRegistry.register(unused);
		DisposableRegistry.register(used);
		TestResource first = new TestResource(), late = new TestResource();
		first.deferWhileLoading = late;
		DisposableRegistry.defer(first);
		DisposableRegistry.startCleanup();
		GLWrapper gl = new StandInGL();
		// The five-second deadline ends the loop if cleanup never finishes, so the assertions fail
		// instead of the test hanging.
		long deadline = System.currentTimeMillis() + 5000;
		while (DisposableRegistry.isCleaning() && System.currentTimeMillis() < deadline) {
			DisposableRegistry.updateAll(gl);
			Thread.sleep(5);
		}
		assertEquals(1, unused.unloads);
		assertEquals(0, used.unloads);
		assertEquals(1, first.uploads);
		// late was deferred only inside first's load, yet it is uploaded once and the deferred
		// list ends empty.
		assertEquals(1, late.uploads);
		assertTrue(DisposableRegistry.deferred.isEmpty());
	}
}
