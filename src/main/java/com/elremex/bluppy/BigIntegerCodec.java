/*
 * Encrypts a string into Base64 and decrypts it back, using modular exponentiation with fixed
 * exponents and modulus. The modulus is 32 bits long. encode cuts the message bytes, read as one
 * integer, into 31-bit chunks and raises each chunk to the encrypt exponent. It places each result
 * in its own 32-bit slot. decode reads 32-bit slots, raises each to the decrypt exponent, and
 * packs the results back at 31-bit spacing. An empty message throws NumberFormatException, because
 * BigInteger rejects a zero-length byte array.
 */
package com.elremex.bluppy;

import android.util.Base64;

import java.math.BigInteger;

public final class BigIntegerCodec {

	private static final BigInteger encryptExponent = new BigInteger("139");
	private static final BigInteger modulus = new BigInteger("4030117739");
	private static final BigInteger decryptExponent = new BigInteger("550857763");
	
	public static String encode(String message) {
		BigInteger msg = new BigInteger(message.getBytes());
		BigInteger encrypted = new BigInteger("0");
		// Each chunk has one bit fewer than the modulus, so it stays below the modulus and
		// survives the modular round trip.
		BigInteger mask = new BigInteger("2").pow(modulus.bitLength()-1).subtract(new BigInteger("1"));
		int shift = 0;
		// The low 31-bit chunk is encrypted first, at slot 0, and the loop runs while anything
		// above the mask remains.
		while (msg.compareTo(mask) == 1) {
			encrypted = msg.and(mask).modPow(encryptExponent, modulus).shiftLeft(shift*modulus.bitLength()).or(encrypted);
			msg = msg.shiftRight(modulus.bitLength()-1);
			shift++;
		}
		// The last chunk is at most the mask, so it is still encrypted after the loop exits.
		encrypted = msg.modPow(encryptExponent , modulus).shiftLeft(shift*modulus.bitLength()).or(encrypted);
		String encoded = new String(Base64.encode(encrypted.toByteArray(), Base64.NO_WRAP));
		return encoded;
	}
	
	public static String decode(String msg) {
		BigInteger encrypted = new BigInteger(Base64.decode(msg.getBytes(), Base64.NO_WRAP));
		BigInteger decrypted = new BigInteger("0");
		// The mask is a full 32 bits wide, matching the slot width that encode wrote.
		BigInteger mask = new BigInteger("2").pow(modulus.bitLength()).subtract(new BigInteger("1"));
		int shift = 0;
		while (encrypted.compareTo(mask) == 1) {
			decrypted = encrypted.and(mask).modPow(decryptExponent, modulus).shiftLeft(shift*(modulus.bitLength()-1)).or(decrypted);
			encrypted = encrypted.shiftRight(modulus.bitLength());
			shift++;
		}
		decrypted = encrypted.modPow(decryptExponent , modulus).shiftLeft(shift*(modulus.bitLength()-1)).or(decrypted);
		String decoded = new String(decrypted.toByteArray());
		System.out.println(decrypted);
		return decoded;
	}
}
