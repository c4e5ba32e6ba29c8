package com.doodlemobile.basket.opengl;

/**
 * The monitor every GlThread waits on. It grants the EGL context to one thread at a time and
 * marks threads that have ended.
 */
final class ThreadManager {
	private GlThread eglOwner;

	synchronized void threadExiting(GlThread thread) {
		// Set under the monitor, so a thread woken by the notifyAll below sees the exit.
		thread.exited = true;
		if (this.eglOwner == thread)
			this.eglOwner = null;
		// Wakes every waiter, which lets a refused thread try for the freed context.
		notifyAll();
	}

	/**
	 * A thread that is refused waits on this monitor until the owner releases the context.
	 */
	synchronized boolean tryAcquireEglContext(GlThread thread) {
		// The current owner asking again succeeds, so a thread may call this more than once.
		if (this.eglOwner != null && this.eglOwner != thread)
			return false;
		this.eglOwner = thread;
		notifyAll();
		return true;
	}

	synchronized void releaseEglContext(GlThread thread) {
		if (this.eglOwner == thread)
			this.eglOwner = null;
		notifyAll();
	}

	/** When pausing, releaseEgl has already finished EGL. */
	boolean shouldTerminateEglWhenPausing() {
		return false;
	}

	synchronized void notifyPausing() {
		notifyAll();
	}

	synchronized void onGlSurfaceCreated() {
		notifyAll();
	}
}
