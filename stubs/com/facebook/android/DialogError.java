package com.facebook.android;

/** Stand-in for the Facebook SDK's DialogError. */
public class DialogError extends Exception {
}
