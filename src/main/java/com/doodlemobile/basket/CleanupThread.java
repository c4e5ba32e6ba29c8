package com.doodlemobile.basket;

import com.doodlemobile.basket.resource.Resource;

/**
 * Background loader. It walks the deferred list from the end and hands each resource to the GL
 * thread through uploadQueue, one load at a time.
 */
final class CleanupThread extends Thread {
	boolean cancelled = false;

	public final void run() {
		int count = DisposableRegistry.deferred.size();
		DisposableRegistry.totalCount = count;
		DisposableRegistry.remainingCount = count;
		Resource resource = null;
		outer: do {
			synchronized (DisposableRegistry.lock) {
				count--;
				// Under the lock, resources that are already loaded or ready to upload are counted
				// off without loading. The walk stops at the first one that needs load.
				for (; count >= 0; count--) {
					resource = (Resource) DisposableRegistry.deferred
							.get(count);
					if (!resource.isLoaded()) {
						if (!resource.isReadyToUpload())
							break;
						DisposableRegistry.uploadQueue.add(resource);
					}
					DisposableRegistry.remainingCount--;
					if (this.cancelled)
						break;
				}
			}
			// Loading happens outside the lock so defer can still add resources meanwhile.
			if (count >= 0) {
				// A cancel in the walk above has counted this resource already.
				if (!this.cancelled) {
					resource.load();
					DisposableRegistry.uploadQueue.add(resource);
					DisposableRegistry.remainingCount--;
				}
				// wait for the GL thread to drain the queue before loading the next one
				do {
					// Empty queue means the GL thread uploaded the last resource, so the walk goes
					// on. On cancel, pending uploads are dropped and deferred stays as it is.
					if (DisposableRegistry.uploadQueue.size() <= 0 && !this.cancelled)
						continue outer;
					try {
						Thread.sleep(16L);
					} catch (InterruptedException interruptedException) {
					}
				} while (!this.cancelled);
				DisposableRegistry.uploadQueue.clear();
				System.gc();
				DisposableRegistry.cleanupThread = null;
				return;
			}
		} while (count >= 0);
		System.gc();
		synchronized (DisposableRegistry.lock) {
			// Only the walked resources go; those deferred during the walk come after them and get
			// a walk of their own.
			DisposableRegistry.deferred.subList(0,
					Math.min(DisposableRegistry.totalCount, DisposableRegistry.deferred.size())).clear();
			DisposableRegistry.cleanupThread = null;
			DisposableRegistry.startCleanup();
		}
	}
}
