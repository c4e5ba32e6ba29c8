package com.a.a;

/** Stand-in for the Facebook SDK's error (its obfuscated name com.a.a.d). */
public class d extends Exception {
}
