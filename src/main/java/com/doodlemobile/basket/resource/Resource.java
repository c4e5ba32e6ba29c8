package com.doodlemobile.basket.resource;

import com.doodlemobile.basket.opengl.GLWrapper;

/**
 * A GL resource handled by DisposableRegistry: CleanupThread loads it off the GL thread, the GL
 * thread uploads it, and it is unloaded when no longer in use or invalidated with the context.
 */
public interface Resource {
	public abstract boolean isLoaded();

	public abstract boolean isReadyToUpload();

	public abstract boolean isInUse();

	/** Loads the data; runs on CleanupThread. */
	public abstract void load();

	/** Hands the loaded data to GL; runs on the GL thread. */
	public abstract void upload(GLWrapper gl);

	/**
	 * Needs the GL wrapper, unlike invalidate, which runs after the context and everything
	 * uploaded to it are gone.
	 */
	public abstract void unload(GLWrapper gl);

	/** The GL context is gone, so what was uploaded no longer exists. */
	public abstract void invalidate();

	/** Dropped from the deferred list without being loaded. */
	public abstract void discard();

	public abstract void recycle();
}
