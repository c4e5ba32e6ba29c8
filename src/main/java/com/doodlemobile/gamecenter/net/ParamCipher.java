package com.doodlemobile.gamecenter.net;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * The encoding of a request's api name and parameters (sent with cipher=ciphered): the UTF-8
 * bytes in Base64, as the saved settings keep them.
 */
public final class ParamCipher {
	public static String encrypt(String text) {
		try {
			// NO_WRAP gives a single line. Base64 output is ASCII, so US-ASCII turns it into text
			// exactly.
			return new String(Base64.encode(text.getBytes("UTF-8"), Base64.NO_WRAP), "US-ASCII");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 and US-ASCII are always supported, so this is not expected to run.
			throw new IllegalStateException(e);
		}
	}
}
