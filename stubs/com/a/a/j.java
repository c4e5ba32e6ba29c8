package com.a.a;

import android.os.Bundle;

/** Stand-in for the Facebook SDK's login dialog listener (its obfuscated name com.a.a.j). */
public interface j {
	/** The login is done; values holds its access_token. */
	void a(Bundle values);

	void a(d e);

	void a(b e);

	/** The user cancelled. */
	void a();
}
