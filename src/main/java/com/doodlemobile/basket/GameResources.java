/*
 * ResourceManager backed by the current GameActivity instance and an id-keyed map. Surface size,
 * raw streams, XML and event posting go through the static instance and give -1, null or nothing
 * when no activity exists; putResource and getResource keep values in the map, and recycleAll
 * recycles each stored Resource and empties it.
 */
package com.doodlemobile.basket;

import com.doodlemobile.basket.resource.Resource;
import com.doodlemobile.basket.resource.ResourceManager;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;

final class GameResources implements ResourceManager {
	private HashMap values = new HashMap();

	@Override
	public final int getWidth() {
		return GameActivity.instance != null ? GameActivity.instance.surfaceWidth : -1;
	}

	@Override
	public final InputStream openRawResource(int id) {
		return GameActivity.instance == null ? null : GameActivity.instance
				.getResources().openRawResource(id);
	}

	@Override
	public final void putResource(int id, Object value) {
		this.values.put(Integer.valueOf(id), value);
	}

	@Override
	public final void postEvent(EventHandler handler, int arg1, int arg2,
			Object data) {
		// Posted events join the render queue and are dispatched on the GL thread by drawFrame.
		if ((GameActivity.instance != null)
				&& (GameActivity.instance.renderQueue != null))
			GameActivity.instance.renderQueue.addEvent(handler, arg1,
					arg2, data);
	}

	@Override
	public final int getHeight() {
		return GameActivity.instance != null ? GameActivity.instance.surfaceHeight : -1;
	}

	@Override
	public final XmlPullParser getXml(int id) {
		return GameActivity.instance == null ? null : GameActivity.instance
				.getResources().getXml(id);
	}

	@Override
	public final Object getResource(int id) {
		return this.values.containsKey(Integer.valueOf(id)) ? this.values
				.get(Integer.valueOf(id)) : null;
	}

	@Override
	public final void recycleAll() {
		for (Integer key : (Set<Integer>) this.values.keySet()) {
			Object value = this.values.get(key);
			if (value instanceof Resource)
				((Resource) value).recycle();
		}
		this.values.clear();
		System.gc();
	}
}
