package com.doodlemobile.gamecenter.request;

/**
 * What RequestExecutor.execute and the tasks built on it return. The callers use two names for a
 * failed request and three for an unreachable server; each pair stands for one value.
 */
public final class ResultCodes {
	public static final int SUCCESS = 0;
	public static final int FAILED = 1;
	public static final int NETWORK_UNAVAILABLE = 2;
	/**
	 * The aliases share values: FAILURE == FAILED == 1, and NO_NETWORK == NETWORK_ERROR ==
	 * NETWORK_UNAVAILABLE == 2.
	 */
	public static final int FAILURE = FAILED;
	public static final int NO_NETWORK = NETWORK_UNAVAILABLE;
	public static final int NETWORK_ERROR = NETWORK_UNAVAILABLE;
}
