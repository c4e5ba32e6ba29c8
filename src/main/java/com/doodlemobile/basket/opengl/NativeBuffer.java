/*
 * Owns a block of native memory, obtained by nativeAlloc and addressed by float index. Corner
 * coordinates are written into it, and the block is freed when the object is finalized.
 */
package com.doodlemobile.basket.opengl;

import com.doodlemobile.basket.util.Util;

public final class NativeBuffer {

	private long address;
	private long size;
	
	static {
		Util.loadNativeLibrary();
	}
	
	private static native long nativeAlloc(long size);
	
	private static native void writeFloat(long address, float value);
	
	private static native void releaseNativeObject(long address);
	
	public static NativeBuffer allocate(long size) {
		NativeBuffer ret =  new NativeBuffer();
		ret.size = size;
		ret.address = nativeAlloc(size);
		return ret;
	}
	
	private void putFloat(int index, float value) {
		// index counts floats, so index 3 writes at address + 12.
		writeFloat(address + index * 4, value);
	}
	
	public final long getAddress() {
		return address;
	}
	
	/**
	 * Writes the corners (x0,y0), (x0,y1), (x1,y0), (x1,y1) starting at offset.
	 */
	public final void putVertices(int offset, float x0, float y0, float x1, float y1) {
		// offset is in floats, and each call fills eight of them.
		int i = offset;
		putFloat(i++, x0);
		putFloat(i++, y0);
		putFloat(i++, x0);
		putFloat(i++, y1);
		putFloat(i++, x1);
		putFloat(i++, y0);
		putFloat(i++, x1);
		putFloat(i++, y1);
	}
	
	@Override
	protected final void finalize() {
		// The zero check and the reset to zero keep the native block from being released twice.
		if (address != 0) {
			releaseNativeObject(address);
			address = 0;
		}
	}
}
