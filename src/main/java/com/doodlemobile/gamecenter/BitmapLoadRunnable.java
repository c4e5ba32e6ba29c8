package com.doodlemobile.gamecenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.widget.ImageView;

import com.doodlemobile.gamecenter.net.ImageDownloader;

import java.lang.ref.SoftReference;

final class BitmapLoadRunnable implements Runnable {
	private FriendsAdapter cache;
	private String url;
	private ImageView imageView;

	public BitmapLoadRunnable(FriendsAdapter ic, String s, ImageView iv) {
		cache = ic;
		url = s;
		imageView = iv;
	}

	public final void run() {
		Thread.currentThread();
		// Thread.interrupted clears the flag as it reads it, so the later check only sees an
		// interrupt that arrives during the download.
		if (!Thread.interrupted()) {
			Bitmap bitmap = null;
			try {
				byte[] arrayOfByte = ImageDownloader.download(url);
				if ((arrayOfByte != null) && (arrayOfByte.length > 0)) {
					bitmap = BitmapFactory.decodeByteArray(arrayOfByte, 0,
							arrayOfByte.length);
				}
			} catch (OutOfMemoryError localOutOfMemoryError) {
			}
			if (bitmap != null) {
				// The cache holds soft references, so a cached bitmap may be reclaimed under
				// memory pressure and then downloaded again.
				cache.bitmapCache.put(url, new SoftReference<Bitmap>(bitmap));
				Thread.currentThread();
				if (!Thread.interrupted()) {
					Message localMessage = new Message();
					localMessage.what = 1;
					localMessage.obj = imageView;
					cache.handler.sendMessage(localMessage);
				}
			}
		}
	}
}
