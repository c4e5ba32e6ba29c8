package com.a.a;

/** Stand-in for the Facebook SDK's dialog error (its obfuscated name com.a.a.b). */
public class b extends Exception {
}
