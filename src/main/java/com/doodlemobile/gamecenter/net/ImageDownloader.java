/*
 * Fetches a file's bytes over plain http with a new client from RequestExecutor.newClient; an
 * exception or any status other than 200 gives null instead of a result.
 */
package com.doodlemobile.gamecenter.net;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.util.EntityUtils;

public final class ImageDownloader {
	/** The bytes at url, or null when it cannot be fetched. */
	public static byte[] download(String url) {
		// Try-with-resources closes the client after each download, so no connection outlives the
		// call.
		try (CloseableHttpClient client = RequestExecutor.newClient()) {
			HttpResponse response = client.execute(new HttpGet(url));
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				return null;
			}
			return EntityUtils.toByteArray(response.getEntity());
		} catch (Exception e) {
			return null;
		}
	}
}
