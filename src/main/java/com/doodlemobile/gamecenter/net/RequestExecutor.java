package com.doodlemobile.gamecenter.net;

import com.doodlemobile.gamecenter.request.ResultCodes;

import java.io.IOException;
import java.net.URI;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

public final class RequestExecutor {
	/**
	 * Posts the request to its url and hands the reply to it: SUCCESS when the request took it,
	 * NETWORK_UNAVAILABLE when the server cannot be reached, else FAILED.
	 */
	public static int execute(ServerRequest request) {
		HttpPost post = request.buildRequest();
		// The URI comes from getUrl at call time, so baseUrl must already be set and subclass
		// overrides take effect.
		post.setURI(URI.create(request.getUrl()));
		// Both timeouts are in milliseconds and come from the request, 30000 by default.
		post.setConfig(RequestConfig.custom().setConnectTimeout(request.getConnectTimeout())
				.setSocketTimeout(request.getReadTimeout()).build());
		String body;
		try (CloseableHttpClient client = newClient()) {
			body = EntityUtils.toString(client.execute(post).getEntity(), "utf-8");
		} catch (IOException e) {
			return ResultCodes.NETWORK_UNAVAILABLE;
		}
		// A reply whose status is not success yields FAILED.
		return request.handleResponse(new ServerResponse(body)) ? ResultCodes.SUCCESS
				: ResultCodes.FAILED;
	}

	/**
	 * A client for plain http (the servers are http). Android's own, older org.apache.http.conn.ssl
	 * classes stand before httpclient's, so its SSL socket factory is not built.
	 */
	static CloseableHttpClient newClient() {
		// Only the http scheme is registered, so an https URL has no socket factory.
		return HttpClients.custom().setConnectionManager(new BasicHttpClientConnectionManager(
				RegistryBuilder.<ConnectionSocketFactory> create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
				.build();
	}
}
