package com.graph.api;

import android.os.Bundle;

import com.a.a.g;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's asynchronous Graph API client (also named com.a.a.k): it keeps
 * what is posted to it and answers each request with the new entry's id.
 */
public class AsyncGraphClient {
	public interface RequestListener {
		void onComplete(String response);
	}

	/** Everything posted, in order: the path and the parameters. */
	public static final List<Object[]> posts = new ArrayList<Object[]>();
	private final g session;

	public AsyncGraphClient(g session) {
		this.session = session;
	}

	public void request(String path, Bundle params, String method, RequestListener listener) {
		int id;
		synchronized (posts) {
			posts.add(new Object[] { path, params });
			id = posts.size();
		}
		listener.onComplete("{\"id\":\"" + id + "\"}");
	}
}
