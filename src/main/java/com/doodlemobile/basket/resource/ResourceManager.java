package com.doodlemobile.basket.resource;

import com.doodlemobile.basket.EventHandler;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * The engine's context: the surface size, the app's raw and XML resources, a store of shared
 * objects by id, and events handed to the GL thread with the next frame.
 */
public interface ResourceManager {
	public abstract int getWidth();

	public abstract int getHeight();

	/**
	 * The id names a raw resource of the app.
	 */
	public abstract InputStream openRawResource(int id);

	public abstract XmlPullParser getXml(int id);

	/**
	 * Stores a shared object under an id; getResource returns it by that same id.
	 */
	public abstract void putResource(int id, Object value);

	public abstract Object getResource(int id);

	public abstract void recycleAll();

	/**
	 * Queues handler.onEvent(arg1, arg2, data) to run on the GL thread before the next frame
	 * draws.
	 */
	public abstract void postEvent(EventHandler handler, int arg1, int arg2, Object data);
}
