package com.facebook.android;

/** Stand-in for the Facebook SDK's FacebookError. */
public class FacebookError extends Exception {
}
