/*
 * Two-method callback that reports whether an action succeeded or failed.
 */
package com.doodlemobile.gamecenter;

public interface ActionCallback {
	public void onSuccess();
	public void onFailure();
}
