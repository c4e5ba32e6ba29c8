package com.doodlemobile.gamecenter.net;

/**
 * Status of one server reply, as ServerResponse reads it.
 */
public enum ResultCodes {
	/**
	 * Separate from request.ResultCodes, whose int codes are what execute returns.
	 */
	SUCCESS, FAILURE
}
