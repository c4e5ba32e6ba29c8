/*
 * Downloads one image on a worker thread and decodes it. It stores the result in the adapter's
 * bitmap cache under its URL as a soft reference. It then posts message 1, carrying the target
 * ImageView, to the adapter's handler.
 */
package com.doodlemobile.gamecenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.widget.ImageView;

import com.doodlemobile.gamecenter.net.ImageDownloader;

import java.lang.ref.SoftReference;

final class BitmapLoadRunnable implements Runnable {
	private FriendsAdapter adapter;
	private String url;
	private ImageView imageView;

	public BitmapLoadRunnable(FriendsAdapter adapter, String url, ImageView imageView) {
		this.adapter = adapter;
		this.url = url;
		this.imageView = imageView;
	}

	public final void run() {
		// The interruption checks before the work and before posting let a cancelled executor skip
		// the work; Thread.interrupted also clears the flag.
		if (!Thread.interrupted()) {
			Bitmap bitmap = null;
			try {
				byte[] bytes = ImageDownloader.download(url);
				if ((bytes != null) && (bytes.length > 0)) {
					bitmap = BitmapFactory.decodeByteArray(bytes, 0,
							bytes.length);
				}
			} catch (OutOfMemoryError e) {
			}
			// An OutOfMemoryError during download or decode is swallowed and leaves bitmap null,
			// so nothing is cached or posted.
			if (bitmap != null) {
				adapter.bitmapCache.put(url, new SoftReference<Bitmap>(bitmap));
				if (!Thread.interrupted()) {
					Message message = new Message();
					message.what = 1;
					message.obj = imageView;
					adapter.handler.sendMessage(message);
				}
			}
		}
	}
}
