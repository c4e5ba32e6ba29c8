/*
 * Tracks GL resources in two lists: registered ones that updateAll unloads when no longer in use,
 * and deferred ones that a CleanupThread loads in the background. startCleanup starts at most one
 * such thread and flags the next updateAll on the GL thread to unload unused resources before
 * uploading what the thread put in uploadQueue. lock guards the deferred list and the thread
 * reference.
 */
package com.doodlemobile.basket;

import com.doodlemobile.basket.opengl.GLWrapper;
import com.doodlemobile.basket.resource.Resource;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class DisposableRegistry {
	private static ArrayList disposables = new ArrayList();
	protected static ArrayList deferred = new ArrayList();
	static int totalCount;
	static int remainingCount;
	static Object lock = new Object();
	private static boolean cleanupRequested = false;
	static CleanupThread cleanupThread;
	static ConcurrentLinkedQueue uploadQueue = new ConcurrentLinkedQueue();

	public static void defer(Resource resource) {
		synchronized (lock) {
			deferred.add(resource);
		}
	}

	public static void flushDeferred() {
		// The array is sized before the lock is taken; if deferred grows in between, toArray
		// returns a new larger array, which is why pending is used rather than resources.
		Resource[] resources = new Resource[deferred.size()];
		Resource[] pending;
		synchronized (lock) {
			pending = (Resource[]) deferred.toArray(resources);
			deferred.clear();
		}
		for (Resource resource : pending)
			resource.discard();
	}

	public static boolean isCleaning() {
		return cleanupThread != null;
	}

	public static void register(Resource resource) {
		disposables.add(resource);
	}

	public static void releaseAll() {
		synchronized (lock) {
			if (cleanupThread != null)
				cleanupThread.cancelled = true;
			for (int i = -1 + disposables.size(); i >= 0; i--)
				((Resource) disposables.get(i)).invalidate();
			disposables.clear();
		}
	}

	public static void startCleanup() {
		synchronized(lock){
			if ((deferred.size() != 0) && (cleanupThread == null)) {
				// resources the old scene no longer uses are unloaded before the new ones upload
				cleanupRequested = true;
				cleanupThread = new CleanupThread();
				cleanupThread.start();
				return;
			}
		}
	}

	public static void updateAll(GLWrapper gl) {
		int kept = 0;
		if (cleanupRequested) {
			cleanupRequested = false;
			int i;
			// unload unused resources and compact the list in place
			for (i = 0; i < disposables.size(); i++) {
				Resource resource = (Resource) disposables.get(i);
				if (!resource.isInUse()) {
					resource.unload(gl);
					disposables.set(i, null);
				} else {
					if (kept != i)
						disposables.set(kept, resource);
					kept++;
				}
			}
			// Slots from kept upward hold only nulls or already moved entries, and removing from
			// the end avoids shifting; for example 5 entries with 2 in use leave kept at 2 and
			// remove indexes 4, 3 and 2.
			if (kept < i)
				for (int j = i - 1; j >= kept; j--)
					disposables.remove(j);
			System.gc();
		}
		while (true) {
			Resource resource = (Resource) uploadQueue.poll();
			if (resource == null)
				return;
			resource.upload(gl);
		}
	}
}
