package com.doodlemobile.gamecenter.net;

import com.doodlemobile.gamecenter.c.b;

import java.io.UnsupportedEncodingException;

/**
 * The encoding of a request's api name and parameters (sent with cipher=ciphered): the UTF-8
 * bytes through the same byte codec the saved settings use.
 */
public final class ParamCipher {
	public static String encrypt(String text) {
		try {
			return new String(b.a(text.getBytes("UTF-8")), "US-ASCII");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
