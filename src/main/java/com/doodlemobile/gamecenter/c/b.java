package com.doodlemobile.gamecenter.c;

import android.util.Base64;

/** The byte codec that the saved settings go through: a(bytes) encodes, b(bytes) decodes. */
public final class b {

	public static byte[] a(byte[] data) {
		return Base64.encode(data, Base64.NO_WRAP);
	}

	public static byte[] b(byte[] data) {
		return Base64.decode(data, Base64.NO_WRAP);
	}
}
