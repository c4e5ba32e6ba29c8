package com.a.a;

import com.graph.api.AsyncGraphClient;

/** The Facebook SDK's asynchronous Graph API client under its obfuscated name: AsyncGraphClient. */
public class k extends AsyncGraphClient {
	public k(g session) {
		super(session);
	}
}
