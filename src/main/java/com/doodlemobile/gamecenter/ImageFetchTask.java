/*
 * Downloads one image on a worker thread, decodes it, and caches a soft reference to the bitmap in
 * the adapter's imageCache under its URL. It then posts message 1, carrying the target ImageView,
 * to the adapter's handler. It returns early if the host activity is finishing or the thread was
 * interrupted, and sends nothing when no bitmap results.
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

import com.doodlemobile.gamecenter.net.ImageDownloader;

final class ImageFetchTask implements Runnable {
	private GameListAdapter fetcher;
	private String url;
	private ImageView target;

	public ImageFetchTask(GameListAdapter fetcher, String url,	ImageView target) {
		this.fetcher = fetcher;
		this.url = url;
		this.target = target;
	}

	@Override
	public final void run() {
		Log.w("sendFetchImageMessage", "run() .....................");
		Activity activity = fetcher.host.activity;
		if (activity.isFinishing()) {
			return;
		} else {
			Log.w("ImageDbFetcher", "url: " + url);

			if (Thread.interrupted()) {
				return;
			}		

			byte[] b = null;
			Bitmap bitmap = null;
			try {
				b = ImageDownloader.download(url);
				if (b != null && b.length > 0) {
					bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
				}
			} catch (OutOfMemoryError e) {

			}

			if (b != null) {
				Log.w("ImageDbFetcher", "b length: " + b.length);
			} else {
				Log.w("ImageDbFetcher", "b is null");
			}

			if (bitmap != null) {
				SoftReference<Bitmap> softRef = new SoftReference<Bitmap>(bitmap);
				fetcher.imageCache.put(url, softRef);
				// This check runs after the cache put, so an interrupted task still leaves its
				// bitmap cached.
				if (Thread.interrupted()) {
					return;
				}

				Log.w("ImageDbFetcher", "Message message");
				Message message = new Message();
				message.what = 1;
				message.obj = target;
				fetcher.handler.sendMessage(message);
			}
		}
	}
}
